/*
 * Static wrappers over xUtils DbUtils for the app's local tables: video playback positions, the
 * logged-in user, cities and screen size. Each call creates a DbUtils for the given context and
 * runs one or two operations. A DbException is caught and printed, and the method returns false,
 * null or 0 instead of throwing. Video info is updated or inserted by id, user info goes through
 * saveOrUpdate, and the screen table is cleared before each save.
 */
package com.cyvalor.edrive.student.api;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.cyvalor.edrive.student.entity.CityInfo;
import com.cyvalor.edrive.student.entity.ScreenInfo;
import com.cyvalor.edrive.student.entity.UserInfo;
import com.cyvalor.edrive.student.entity.VideoInfo;

import java.util.List;

/**
 * 数据操作工具类
 */
public class DbHelper {

    /**
     * 保存视频播放位置
     *
     * @return false:保存失败
     */
    public static boolean saveVideoInfo(Context context, VideoInfo videoInfo) {
        DbUtils db = DbUtils.create(context);
        try {
            // Looks up an existing row with the same id to choose between update and insert. A
            // match delegates to updateVideoPosition and returns its result.
            VideoInfo tempVideo = db.findFirst(Selector.from(VideoInfo.class).where("id","=",videoInfo.getId()));
            //存在,则更新现有视频位置,否则保存视频位置
            if(tempVideo != null){
                return updateVideoPosition(context,videoInfo);
            }else{
                db.save(videoInfo);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新视频播放位置
     *
     * @return false:更新失败
     */
    public static boolean updateVideoPosition(Context context, VideoInfo videoInfo) {
        DbUtils db = DbUtils.create(context);
        try {
            db.update(videoInfo,"position",videoInfo.getPosition()+"");
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取视频播放位置
     *
     * @return 视频播放位置
     */
    public static Integer getVideoPosition(Context context,String vid) {
        DbUtils db = DbUtils.create(context);
        try {
            //视频id,存在,则取出视频其上次停止播放位置,否则返回0
            VideoInfo videoInfo = db.findFirst(Selector.from(VideoInfo.class).where("id", "=", vid));
            Integer position;
            if(videoInfo==null){
                position = 0;
            }else{
                position = videoInfo.getPosition();
            }
            return position;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 保存登录用户的信息
     *
     * @return false:保存失败
     */
    public static boolean saveUserInfo(Context context, UserInfo userInfo) {
        DbUtils db = DbUtils.create(context);
        try {
            // saveOrUpdate inserts a new row or replaces the one with the same id.
            db.saveOrUpdate(userInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取登录用户的信息
     *
     * @return null:获取失败
     */
    public static UserInfo findUserInfo(Context context) {
        DbUtils db = DbUtils.create(context);
        try {
            // Returns the first stored user, or null when there is none or the query fails.
            UserInfo userInfo = db.findFirst(UserInfo.class);
            return userInfo;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除登录用户的信息
     */
    public static boolean deleteUserInfo(Context context) {
        DbUtils db = DbUtils.create(context);
        try {
            // Removes every stored user row; TokenRefreshCallback calls this when the server
            // reports an expired token.
            db.deleteAll(UserInfo.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存所有城市数据
     *
     * @return false:城市数据保存失败
     */
    public static boolean saveCities(Context context, List<CityInfo> cities) {
        DbUtils db = DbUtils.create(context);
        try {
            // Appends all the given cities in one call without clearing existing rows first.
            db.saveAll(cities);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询出所有的城市数据
     *
     * @return 城市数据列表
     */
    public static List<CityInfo> findAllCities(Context context) {
        DbUtils db = DbUtils.create(context);
        try {
            // A DbException returns null, so callers must handle null as well as a list.
            List<CityInfo> cities = db.findAll(CityInfo.class);
            return cities;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存屏幕信息
     *
     * @return false:保存失败
     */
    public static boolean saveScreenInfo(Context context, ScreenInfo screenInfo) {
        DbUtils db = DbUtils.create(context);
        try {
            //删除之前保存的屏幕信息
            db.deleteAll(ScreenInfo.class);
            //保存新的屏幕尺寸信息
            db.save(screenInfo);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取屏幕信息
     *
     * @return null:获取失败
     */
    public static ScreenInfo findScreenInfo(Context context) {
        DbUtils db = DbUtils.create(context);
        try {
            ScreenInfo screenInfo = db.findFirst(ScreenInfo.class);
            return screenInfo;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
