/*
 * Keeps one shared instance holding the logged-in user's state: a static Context, an ACache
 * handle, and lazily loaded copies of the user, token, profile, shop, auth, bank lists, money
 * history, shop applications and unsettled record. Most getters fill their field on first use.
 * Some read ACache under a Constance key plus the user id, some read AppDBUtils by user id, and
 * the user and token come from one cached user record with a shared-preferences fallback. A value
 * stays in memory until a setter replaces it or clcerObj drops the instance. init also copies a
 * raw database resource into the app's databases folder.
 */
package com.quarario.apacha.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.google.gson.reflect.TypeToken;
import com.quatebex.greendao.gen.AppDBUtils;
import com.quarario.apacha.MyApplication;
import com.quarario.apacha.R;
import com.quarario.apacha.mvp.module.bean.ApplyShopBean;
import com.quarario.apacha.mvp.module.bean.AuthName;
import com.quarario.apacha.mvp.module.bean.Bank;
import com.quarario.apacha.mvp.module.bean.MoenyHistory;
import com.quarario.apacha.mvp.module.bean.MyBank;
import com.quarario.apacha.mvp.module.bean.Personal;
import com.quarario.apacha.mvp.module.bean.Shop;
import com.quarario.apacha.mvp.module.bean.UnJiesuan;
import com.quarario.apacha.mvp.module.bean.User;
import com.quarario.apacha.mvp.module.bean.UserBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContextUtils {
    private final String DATABASE_FILENAME = "region.db";
    /**
     * Static, so the constructor of any later instance can see the Context set by init or by
     * getaCache's fallback.
     */
    public static Context cxt;
    private String                  databaseFilename;
    private UserBean               user;
    private Personal                personal;
    private Shop                    strore;
    private AuthName                authName;
    private List<Bank>              mBankList;
    private List<MyBank>            myBankLists;
    private List<MoenyHistory>      moenyHistories;
    private List<ApplyShopBean>     applyShopBeen;
    private UnJiesuan               unJiesuan;
    private String                  token;
    private ACache                  aCache;
    /**
     * The single shared instance; clcerObj sets it back to null.
     */
    private static ContextUtils     mContextUtils;

    //系列使用消息接口的变量
    public int message_count;
    public int message_order_count;
    //底部bottomline的消息红点
    public int send_pengsong;
    public int send_queren;
    public int shou_pengsong;
    public int shou_queren;

    /**
     * Together with getDataDirectory(), this forms DATABASE_PATH, e.g.
     * /data/data/com.quarario.apacha/databases when the data directory is /data.
     */
    private final String PACKAGE_NAME = "com.quarario.apacha";// 包名
    /**
     * 手机本地存放数据库的目录
     */
    private final String DATABASE_PATH = "/data" + android.os.Environment.getDataDirectory()
            .getAbsolutePath() + "/" + PACKAGE_NAME + "/databases";// 获得手机本地存放的数据库的路径

    /**
     * Instance field initializers such as DATABASE_PATH run before this body, so init can already
     * copy the database here; if no Context is set yet, init must be called explicitly later.
     */
    private ContextUtils() {
        if (null == aCache && cxt != null) {
            init(cxt);
        }
    }

    /**
     * Lazily creates the shared instance; after clcerObj the next call builds a new one whose
     * fields start null and so reload from ACache or the database.
     */
    public static ContextUtils getIntace() {
        if (null == mContextUtils) {
            mContextUtils = new ContextUtils();
        }
        return mContextUtils;
    }

    /**
     * Assigns the static Context so later instances can initialise themselves in the constructor,
     * then turns on debug logging, copies the database and binds ACache to this Context.
     */
    public void init(Context cxt) {
        this.cxt = cxt;
        LogUtil.setLOGDE(true);
        openDatabase(cxt);
        this.aCache = ACache.get(cxt);
    }

    public Resources getResources() {
        return cxt.getResources();
    }

    public ACache getaCache() {
        // Falls back to MyApplication.appliction when no Context was ever set, so cache reads work
        // before init runs.
        if (null == aCache) {
            if (null == cxt) {
                cxt = MyApplication.appliction;
            }
            aCache = ACache.get(cxt);
        }
        return aCache;
    }

    /**
     * The copy runs once per instance, until it succeeds. Once databaseFilename is set, later calls
     * return it without touching the file.
     */
    public String openDatabase(Context context) {

        // 判断databaseFilename是否有字符，有就不执行方法
        if (!StringUtils.isEmpty(databaseFilename)) {

            return databaseFilename;
        }
        InputStream is = null;
        FileOutputStream fos = null;

        try {

            // 完整的指定存放位置的路径
            databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            // mkdir creates only the last directory level and its result is not checked; if the
            // folder is still missing, the FileOutputStream below throws and the catch block
            // handles it.
            File f = new File(DATABASE_PATH);
            if (!f.exists()) {
                f.mkdir();

            }
            // 查询指定路径下的文件是否存在
            File file = new File(databaseFilename);
            // Any existing copy is deleted, so the bundled raw resource always replaces the file
            // on the first successful call per instance.
            if (file.exists()) {
                // 指定路径下的文件存在则删除指定路劲的文件
                new File(databaseFilename).delete();
            }

            if (!new File(databaseFilename).exists()) {
                // 渠道流资源文件
                is = context.getResources().openRawResource(R.raw.aaa);
                // 把文件流写入指定路径中
                fos = new FileOutputStream(databaseFilename);
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[8192];
                int count = 0;
                // 循环每一次就把读取的数据写为缓存里，一直循环读取到文件末尾为止
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);

                }
            }
            return databaseFilename;
        } catch (Exception e) {
            e.printStackTrace();
            // a failed copy is tried again by the next call
            databaseFilename = null;
            // Callers get an empty string, not null, when the copy fails.
            return "";
        } finally {
            // 关闭输入输出流
            try {
                // Runs on both the success and failure paths.
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取缓存数据的user
     *
     * @return
     */
    public UserBean getUser() {
        if (user == null) {
            String user = getaCache().getAsString(Constance.USER);
            // With no cached record, the "sp_user" preference string is parsed as a bare UserBean;
            // a cached record is a User wrapper whose inner user is taken. While the field stays
            // null, every call reads both sources again.
            if (StringUtils.isEmpty(user)) {
                user = (String) SPUtils.getSharedPreferences(cxt, "sp_user", "");
                this.user = UserBean.objectFromData(user);
            } else
                this.user = User.objectFromData(user).getUser();
        }
        return this.user;
    }

    /**
     * 得到uesr 身份信息
     *
     * @return
     */
    public Personal getPersonal() {
        // The database lookup runs only once a user is known; otherwise null is returned and the
        // lookup is tried again next call.
        if (personal == null && getUser() != null) {
            personal = AppDBUtils.getPersonal(getUser().getId());
        }
        return personal;

    }

    /**
     * 得到shop 店铺
     *
     * @return
     */
    public Shop getStrore() {
        if (this.strore == null) {
            // Looks up the shop by the current user's id, so getUser must return a user before
            // this runs.
            this.strore = AppDBUtils.getShop(getUser().getId());
        }
        return this.strore;
    }

    /**
     * 密码身份认证信息
     *
     * @return
     */
    public AuthName getAuthName() {
        if (authName == null) {
            // The key is Constance.AUTHNAME followed by the user id, so each user has a separate
            // cache entry.
            authName = AuthName.objectFromData(getaCache().getAsString(
                            Constance.AUTHNAME + getUser().getId()));
        }
        return authName;
    }


    public List<Bank> getmBankList() {
        if (mBankList == null) {
            // Parses the JSON list stored under Constance.BANK plus the user id.
            mBankList = JosnUtils.getList(
                    getaCache().getAsString(Constance.BANK + getUser().getId()),
                    new TypeToken<List<Bank>>() {
                    }.getType());
        }
        // An empty list replaces a null parse and is kept, so callers never get null and the cache
        // is not reread until setmBankList changes the field.
        if (null == mBankList) {
            mBankList = new ArrayList<>();
        }
        return mBankList;
    }

    public List<MyBank> getMyBankLists() {
        if (myBankLists == null) {
            // Same lazy load and empty-list fallback as getmBankList, keyed by Constance.MYBANK
            // plus the user id.
            myBankLists = JosnUtils.getList(
                    getaCache().getAsString(Constance.MYBANK+ getUser().getId()),
                    new TypeToken<List<MyBank>>() {
                    }.getType());
        }
        if (null == myBankLists) {
            myBankLists = new ArrayList<>();
        }
        return myBankLists;
    }

    public List<MoenyHistory> getMoenyHistories() {
        if (moenyHistories == null) {
            // Keyed by Constance.CASH_HISTORY plus the user id, with the same empty-list fallback.
            moenyHistories = JosnUtils.getList(
                    getaCache().getAsString(Constance.CASH_HISTORY + getUser().getId()),
                    new TypeToken<List<MoenyHistory>>() {
                    }.getType());
        }
        if (null == moenyHistories) {
            moenyHistories = new ArrayList<>();
        }
        return moenyHistories;
    }

    public List<ApplyShopBean> getApplyShopBeen() {
        if (applyShopBeen == null) {
            // Keyed by Constance.CASH_SHOP plus the user id, with the same empty-list fallback.
            applyShopBeen = JosnUtils.getList(
                    getaCache().getAsString(Constance.CASH_SHOP + getUser().getId()),
                    new TypeToken<List<ApplyShopBean>>() {
                    }.getType());
        }
        if (null == applyShopBeen) {
            applyShopBeen = new ArrayList<>();
        }
        return applyShopBeen;
    }

    /**
     * 获取不结算list
     * @return
     */
    public UnJiesuan getUnJiesuan(){
        // Unlike the list getters, there is no empty fallback, so a null parse stays null and the
        // cache is read again on the next call.
        if (unJiesuan == null) {
            unJiesuan = UnJiesuan.objectFromData(
                    getaCache().getAsString(Constance.UNJIESUAN + getUser().getId()));
        }
        return unJiesuan;
    }

    public void setUnJiesuan(UnJiesuan unJiesuan) {
        this.unJiesuan = unJiesuan;
    }

    public String getToken() {
        if (null == token) {
            // Uses the same cached user record as getUser; without it the token comes from the
            // "sp_token" preference, and its empty-string default is non-null and so is kept.
            String user = getaCache().getAsString(Constance.USER);
            if (StringUtils.isEmpty(user)) {
                this.token = (String) SPUtils.getSharedPreferences(cxt, "sp_token", "");
            } else {
                this.token = User.objectFromData(user).getToken();
            }
        }
        return token;
    }

    //set 方法
    public void setUser(UserBean user) {
        // This and the other setters change only the in-memory copy; none of them writes to ACache
        // or the database.
        this.user = user;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }

    public void setStrore(Shop strore) {
        this.strore = strore;
    }

    public void setAuthName(AuthName authName) {
        this.authName = authName;
    }

    public void setmBankList(List<Bank> mBankList) {
        this.mBankList = mBankList;
    }

    public void setMyBankLists(List<MyBank> myBankLists) {
        this.myBankLists = myBankLists;
    }

    public void setMoenyHistories(List<MoenyHistory> moenyHistories) {
        this.moenyHistories = moenyHistories;
    }

    public void setApplyShopBeen(List<ApplyShopBean> applyShopBeen) {
        this.applyShopBeen = applyShopBeen;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static void clcerObj() {
        // Only the instance is dropped; the static Context stays set for the next getIntace.
        mContextUtils = null;
    }

    public void editClear() {
        // Clears every entry in the current singleton's ACache, which after clcerObj may be a new
        // instance; fields already loaded here keep their values.
        this.getIntace().getaCache().clear();
    }
}
