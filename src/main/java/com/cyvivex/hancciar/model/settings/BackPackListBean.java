/*
 * Holds a serializable list of BackPackBean entries, each a set of text fields for one stored
 * item. The outer bean only wraps the list. BackPackBean is an inner (non-static) class, so every
 * entry is tied to an enclosing BackPackListBean instance, and Java serialization of an entry
 * writes that enclosing instance as well.
 */
package com.cyvivex.hancciar.model.settings;

import java.io.Serializable;
import java.util.List;

/**
 * @description :背包
 **/

public class BackPackListBean implements Serializable {

    /**
     * A fixed version id keeps earlier serialized forms readable while the field layout stays
     * compatible; changing it makes old streams fail to deserialize.
     */
    private static final long serialVersionUID = -8076339359301517020L;
    private List<BackPackBean> list ;

    public List<BackPackBean> getList() {
        return list;
    }

    public void setList(List<BackPackBean> list) {
        this.list = list;
    }

    public class BackPackBean implements Serializable{

        private static final long serialVersionUID = 2429237272494636523L;
        private String title;
        private String use_effect;
        private String use_range;
        private String valid_time;
        /**
         * The quantity is kept as text, so any arithmetic on it needs parsing first.
         */
        private String num;

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        private String item_type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUse_effect() {
            return use_effect;
        }

        public void setUse_effect(String use_effect) {
            this.use_effect = use_effect;
        }

        public String getUse_range() {
            return use_range;
        }

        public void setUse_range(String use_range) {
            this.use_range = use_range;
        }

        public String getValid_time() {
            return valid_time;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

    }
}
