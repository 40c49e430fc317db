/*
 * Serializable list of items, each combining a TeacherBean, a LiveRoomBean and a list of
 * SecretsItemListEntity.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CullingSecretsInfo implements Serializable{

    public List<Item> lists;

    public class Item implements Serializable{

        public TeacherBean teacher_info;
        public LiveRoomBean zb;
        public List<SecretsItemListEntity> miji;

    }
}
