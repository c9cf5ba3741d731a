/*
 * A city stored locally, with an inherited auto-increment id from EntityBase. Province, code and
 * county have setters only, so they are saved but not read back through this class.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 城市信息(保存在数据库中)
 */
public class CityInfo extends EntityBase {

    private String city;
    private String province;
    private String code;
    private String county;
    /**
     * Read back with getIndexes, for example to group or sort cities by their index letter.
     */
    private String indexes;//索引字母

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getIndexes() {
        return indexes;
    }

    public void setIndexes(String indexes) {
        this.indexes = indexes;
    }
}
