package com.cyvalor.edrive.student.entity;

/**
 * 数据库实体基类: 持有DbUtils的自增主键id。
 * id没有getter/setter, fastjson不会把服务器返回的"id"写进来(否则saveOrUpdate会变成UPDATE)。
 */
public class EntityBase {

    /**
     * This stays null until DbUtils saves the row and assigns the key.
     */
    private Integer id;

}
