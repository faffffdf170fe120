/*
 * Resends one frame on a fixed interval until the connection closes or the attempts pass
 * ImConfig.MAX_RESEND_COUNT. The constructor schedules a TimeoutTask that reads this timer's
 * fields, counts attempts and calls sendMsg. On the last attempt the task dispatches the frame,
 * removes msgKey from the connection's timeout manager and reports SEND_FAIL.
 */
package unnamed;

import com.android.im.model.message.ChatStatus;
import com.cloud.im.proto.PbFrame;

import java.util.Timer;
import java.util.TimerTask;

public class MessageTimeoutTimer extends Timer {

    public ImConnection connection;
    public PbFrame.Frame msg;
    public TimeoutTask task;
    public String msgKey;
    public int retryCount;

    public class TimeoutTask extends TimerTask {
        private TimeoutTask() {
        }

        @Override
        public void run() {
            // On a closed connection the task only removes the key; it neither resends nor
            // dispatches a status.
            if (connection.isClosed()) {//连接已关闭
                if (connection.getMessageTimeoutManager() != null) {
                    connection.getMessageTimeoutManager().remove(msgKey);
                }
                return;
            }

            retryCount++;
            // With a limit of 3, runs 1 to 3 resend and run 4 reports the failure.
            if (retryCount > ImConfig.MAX_RESEND_COUNT) {//重发超过限制，不再重发
                try {
                    connection.getMessageDispatcher().dispatchMessage(msg);
                } finally {
                    //处理重发超过限制，不再重发，直接改变为发送失败
                    connection.getMessageTimeoutManager().remove(msgKey);
                    connection.getMessageDispatcher().dispatchMessageStatus(msgKey, -1, ChatStatus.SEND_FAIL);
                    retryCount = 0;
                }
            } else {
                sendMsg();
            }
        }
    }

    public PbFrame.Frame getMsg() {
        return msg;
    }

    public MessageTimeoutTimer(ImConnection connection, PbFrame.Frame msg, String msgKey) {
        this.connection = connection;
        this.msg = msg;
        this.msgKey = msgKey;
        task = new TimeoutTask();
        // The fields are assigned before this call because the task may run on the timer thread
        // once scheduled; the first run comes after one interval.
        schedule(task, ImConfig.RESEND_INTERVAL, ImConfig.RESEND_INTERVAL);
    }

    @Override
    public void cancel() {
        // 取消并释放task
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }

    public void sendMsg() {
        ImLog.i("message timeout", "正在重发消息，msgKey: " + msgKey + " msgCmd: " + this.msg.getCmd());
        System.out.println();
        connection.sendMsg(msg, msgKey);
    }
}
