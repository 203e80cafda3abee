/*
 * Holds a three-level tree of avatar data: a top-level custom string, a list of DataBean groups
 * that each carry a level, a level name, a future string and their own avatar list, and at the
 * bottom AvatarsBean entries with an id and a url. Every member is a plain field with a getter and
 * setter and no logic, and lists are stored by reference as passed in.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class AvatarBean {
    /**
     * custom : 自定义
     */

    private String custom;
    /**
     * Stays null until setData is called, so code that walks the groups must check for null first.
     */
    private List<DataBean> data;

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created without an enclosing AvatarBean instance.
     */
    public static class DataBean {
        /**
         * future : 开发中......
         * level : 0
         * levelName : 普通会员
         */

        private String future;
        /**
         * Kept as a String even though the sample value is 0, so compare it as text ("0"), not as
         * a number.
         */
        private String level;
        private String levelName;
        /**
         * Inside this class the name AvatarsBean means the nested AvatarBean.DataBean.AvatarsBean,
         * not the top-level class of the same name in this package.
         */
        private List<AvatarsBean> avatars;

        public List<AvatarsBean> getAvatars() {
            return avatars;
        }

        public String getFuture() {
            return future;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setAvatars(List<AvatarsBean> avatars) {
            this.avatars = avatars;
        }

        public void setFuture(String future) {
            this.future = future;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        /**
         * Static nested as well, so entries can be built on their own. Both fields stay null until
         * set.
         */
        public static class AvatarsBean {
            /**
             * avatarId : 222
             */

            private String avatarId;
            private String url;

            public String getAvatarId() {
                return avatarId;
            }

            public String getUrl() {
                return url;
            }

            public void setAvatarId(String avatarId) {
                this.avatarId = avatarId;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
