/*
 * Holds one collected or library item as a greenDAO entity, filled either from home-page content
 * or from a server collection record. Both filling paths stamp it with the current login's user id
 * and master id, tying the row to the account active when it was built. Once a session attaches
 * itself through __setDaoSession, delete, update and refresh act on the stored row directly. A
 * detached entity throws DaoException instead.
 */
package com.minonix.wonderfull.puddingplus.collection.model.dao;

import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResponse;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import de.greenrobot.dao.DaoException;

/**
 * 收藏或者内容库的对象实体
 */

public class PlayMusicCollection {

    /**
     * Requires a logged-in account, because the filling step calls getUserId on the result of
     * getLoginData without a null check.
     */
    public  PlayMusicCollection (HomePageCenterData homePageData) {
        fillFromHomePageData(homePageData);
    }

    /**
     * categoryName is set after filling because fillFromHomePageData never touches it; the
     * one-argument form leaves it null.
     */
    public  PlayMusicCollection (HomePageCenterData homePageData,String categoryName) {
        fillFromHomePageData(homePageData);
        setCatetoryName(categoryName);
    }

    public  PlayMusicCollection (CollectionResponse collectionResponse) {
        fillFromCollectionResponse(collectionResponse);
    }

    /**
     * Home-page src is stored as resdb. playId, categoryName, available, version and favoriteid
     * are left unset by this path.
     */
    private void fillFromHomePageData(HomePageCenterData homePageData){
        setId(homePageData.getId());
        setAct(homePageData.getAct());
        setDescription(homePageData.getDescription());
        setPid(homePageData.getPid());
        setPlayType(homePageData.getPlayType());
        setThumb(homePageData.getThumb());
        setTitle(homePageData.getTitle());
        setUrl(homePageData.getUrl());
        setUserid(AccountUtil.getLoginData().getUserId());
        setMasterid(AccountUtil.getCurrentMasterId());
        setLength(homePageData.getLength());
        setResdb(homePageData.getSrc());
    }

    /**
     * Field names differ between the server record and the entity: its id becomes favoriteid, rid
     * becomes id, cid becomes pid, pic becomes thumb and resDb becomes resdb. act, description,
     * url and playType are not filled from this source and stay null.
     */
    private void fillFromCollectionResponse(CollectionResponse collectionResponse) {
        setFavoriteid(collectionResponse.getId());
        setId(collectionResponse.getRid());
        setPid(collectionResponse.getCid());
        setThumb(collectionResponse.getPic());
        setTitle(collectionResponse.getTitle());
        setUserid(AccountUtil.getLoginData().getUserId());
        setMasterid(AccountUtil.getCurrentMasterId());
        setLength(collectionResponse.getLength());
        setCatetoryName(collectionResponse.getCateName());
        setAvailable(collectionResponse.getAvailable());
        setResdb(collectionResponse.getResDb());
    }

    /**
     * Transient so Java serialization skips the session link; an entity restored that way is
     * detached until a session is set again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayMusicCollectionDao playMusicCollectionDao;

    /**
     * Separate from id: neither filling path sets playId, while id receives the content's own
     * identifier.
     */
    private Long playId;
    private Integer id;
    private Integer pid;
    private String act;
    private String title;
    private String description;
    private String thumb;
    private String url;
    private String playType;
    private String categoryName;
    private String userid;//绑定者账号，(id)如果登录
    private String masterid; //被绑定者账号(mid)

    private Long length;
    /**
     * Only the server-record path sets available; home-page items leave it null.
     */
    private Integer available;

    /**
     * Set only through the full constructor or setVersion; neither filling path touches it.
     */
    private Integer version;
    private Integer favoriteid;   //用户音乐收藏id
    private String resdb;

    public PlayMusicCollection(){
    }

    public PlayMusicCollection(Long playId){
        this.playId = playId;
    }

    /**
     * Compares the stored userid with the current login's user id. For example, login "u1" and
     * stored "u1" give true. No login, a login without a user id, or a stored userid that is null
     * or different all give false. masterid is not compared.
     */
    public boolean isCurrentData() {
        LoginData loginData = AccountUtil.getLoginData();
        String userid = loginData != null ? loginData.getUserId() : null;

        if (userid != null && userid.equals(getUserid()))
            return true;

        return false;
    }


    /**
     * Sets every persisted field in one call, including playId and version, which the filling
     * paths leave alone.
     */
    public PlayMusicCollection(Long playId, Integer id, Integer pid, String act,
                               String title, String description, String thumb, String url,
                               String playType, String categoryName, String userid,
                               String masterid, Long length, Integer available, Integer version,
                               Integer favoriteid, String resdb) {
        this.playId = playId;
        this.id = id;
        this.pid = pid;
        this.act = act;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
        this.url = url;
        this.playType = playType;
        this.categoryName = categoryName;
        this.userid = userid;
        this.masterid = masterid;
        this.length = length;
        this.available = available;
        this.version = version;
        this.favoriteid = favoriteid;
        this.resdb = resdb;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update and refresh throw
        // DaoException.
        this.playMusicCollectionDao = daoSession != null ? daoSession.getPlayMusicCollectionDao() : null;
    }

    public Long getPlayId() {
        return this.playId;
    }

    public void setPlayId(Long playId) {
        this.playId = playId;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPid() {
        return this.pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getAct() {
        return this.act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlayType() {
        return this.playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getCatetoryName() {
        return this.categoryName;
    }

    public void setCatetoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMasterid() {
        return this.masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public Long getLength() {
        return this.length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public Integer getAvailable() {
        return this.available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getFavoriteid() {
        return this.favoriteid;
    }

    public void setFavoriteid(Integer favoriteid) {
        this.favoriteid = favoriteid;
    }

    public String getResdb() {
        return this.resdb;
    }

    public void setResdb(String resdb) {
        this.resdb = resdb;
    }
    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only the cached DAO is checked, since it is the one reference the call needs.
        if (playMusicCollectionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        playMusicCollectionDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (playMusicCollectionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all fields of this object back to its row, so every local change is persisted
        // together.
        playMusicCollectionDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (playMusicCollectionDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites local field values with the stored row, discarding unsaved changes.
        playMusicCollectionDao.refresh(this);
    }
    }
