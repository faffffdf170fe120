/*
 * Maps AnalyticsInfo entities to rows of the ANALYTICS_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. bindValues writes
 * an entity's seven fields into an insert or update statement, and readKey and readEntity read
 * them back from a cursor. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity so later updates and deletes can find it by key. The Properties order, the CREATE TABLE
 * column order, the 1-based bind indexes and the cursor offsets must all agree, or values land in
 * the wrong columns.
 */
package com.module.common.analytics.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.DaoSession;

public class AnalyticsInfoDao extends AbstractDao<AnalyticsInfo, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "ANALYTICS_INFO";

    /**
     * Properties of entity AnalyticsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, which is also its cursor offset
         * from readEntity's offset; the boolean marks the primary key and is true only for Id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Event_id = new Property(1, String.class, "event_id", false, "event_id");
        public final static Property Event_name = new Property(2, String.class, "event_name", false, "event_name");
        public final static Property Event_type = new Property(3, Integer.class, "event_type", false, "event_type");
        /**
         * Declared with primitive long, so the column is NOT NULL and the value is bound and read
         * without a null check.
         */
        public final static Property Event_time = new Property(4, long.class, "event_time", false, "event_time");
        public final static Property Event_info = new Property(5, String.class, "event_info", false, "event_info");
        public final static Property Session_id = new Property(6, String.class, "session_id", false, "session_id");
    }

    public AnalyticsInfoDao(DaoConfig config) {
        super(config);
    }

    public AnalyticsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement can run against a database that already has the
        // table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because "id" is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid alias, so an
        // entity inserted with a null id gets a row id assigned automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYTICS_INFO\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"event_id\" TEXT," + // 1: event_id
                "\"event_name\" TEXT," + // 2: event_name
                "\"event_type\" INTEGER," + // 3: event_type
                "\"event_time\" INTEGER NOT NULL ," + // 4: event_time
                "\"event_info\" TEXT," + // 5: event_info
                "\"session_id\" TEXT);"); // 6: session_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYTICS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AnalyticsInfo entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing first makes every skipped slot NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: each column's index is its Property ordinal plus one, e.g.
            // id ordinal 0 binds at 1.
            stmt.bindLong(1, id);
        }

        String event_id = entity.getEvent_id();
        if (event_id != null) {
            stmt.bindString(2, event_id);
        }

        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(3, event_name);
        }

        Integer event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindLong(4, event_type);
        }
        // event_time is bound unconditionally because it can't be null and the column is NOT NULL.
        stmt.bindLong(5, entity.getEvent_time());

        String event_info = entity.getEvent_info();
        if (event_info != null) {
            stmt.bindString(6, event_info);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(7, session_id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AnalyticsInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String event_id = entity.getEvent_id();
        if (event_id != null) {
            stmt.bindString(2, event_id);
        }

        String event_name = entity.getEvent_name();
        if (event_name != null) {
            stmt.bindString(3, event_name);
        }

        Integer event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindLong(4, event_type);
        }
        stmt.bindLong(5, entity.getEvent_time());

        String event_info = entity.getEvent_info();
        if (event_info != null) {
            stmt.bindString(6, event_info);
        }

        String session_id = entity.getSession_id();
        if (session_id != null) {
            stmt.bindString(7, session_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column so a key can be obtained without building the whole entity; a
        // NULL id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AnalyticsInfo readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider row: column k is read at
        // offset + k, e.g. event_name at offset + 2.
        AnalyticsInfo entity = new AnalyticsInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event_name
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // event_type
                cursor.getLong(offset + 4), // event_time
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // event_info
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // session_id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AnalyticsInfo entity, int offset) {
        // Refreshes an existing entity in place using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvent_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEvent_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setEvent_time(cursor.getLong(offset + 4));
        entity.setEvent_info(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSession_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(AnalyticsInfo entity, long rowId) {
        // rowId is the value SQLite returns for the insert; since id aliases the rowid, it equals
        // the primary key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AnalyticsInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AnalyticsInfo entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows entities to be updated through this DAO.
        return true;
    }

}
