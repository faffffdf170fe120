/*
 * Room database holding only the video call history table, at version 1 with no exported schema.
 * It is opened lazily, under the class lock, from the running application's context.
 */
package com.pelnovo.live.data.db.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.db.dao.VideoCallHistoryDao;
import com.pelnovo.live.data.db.entity.VideoCallHistory;

@Database(entities = {VideoCallHistory.class}, version = 1, exportSchema = false)
public abstract class AppRoomDatabase extends RoomDatabase {
  private static AppRoomDatabase instance;
  private static Context context;

  public abstract VideoCallHistoryDao videoCallHistoryDao();

  /** The database of the running application (opened again when the application changes). */
  public static synchronized AppRoomDatabase getDatabase() {
    // When the saved context is no longer the current application object, the database is built
    // again from the new context; otherwise the same instance is returned.
    if (instance == null || context != VideoChatApp.get()) {
      context = VideoChatApp.get();
      instance = Room.databaseBuilder(context, AppRoomDatabase.class, "app_room.db").build();
    }
    return instance;
  }
}
