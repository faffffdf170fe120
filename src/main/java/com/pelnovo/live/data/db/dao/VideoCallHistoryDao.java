/*
 * Gives Room access to the call history table: insert one row, or read every row newest first by
 * time.
 */
package com.pelnovo.live.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelnovo.live.data.db.entity.VideoCallHistory;

import java.util.List;

@Dao
public interface VideoCallHistoryDao {
  @Insert
  void insert(VideoCallHistory history);

  @Query("SELECT * FROM video_call_history ORDER BY time DESC")
  List<VideoCallHistory> getAll();
}
