package unnamed;

import android.content.Context;

import com.module.common.analytics.bean.AnalyticsInfo;
import com.module.common.analytics.bean.AnalyticsInfoDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session on the app's SQLite database, holding the DAO of each entity.
 */
public class DaoSession extends AbstractDaoSession {
    private final AnalyticsInfoDao analyticsInfoDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, AnalyticsInfoDao.class);
        config.initIdentityScope(IdentityScopeType.None);
        analyticsInfoDao = new AnalyticsInfoDao(config, this);
        registerDao(AnalyticsInfo.class, analyticsInfoDao);
    }

    /** Opens (creating its tables on first use) the database file of the given name. */
    public static DaoSession open(Context context, String name) {
        return new DaoSession(new DatabaseOpenHelper(context, name, 1) {
            @Override
            public void onCreate(Database db) {
                AnalyticsInfoDao.createTable(db, false);
            }
        }.getWritableDb());
    }

    public AnalyticsInfoDao getAnalyticsInfoDao() {
        return analyticsInfoDao;
    }
}
