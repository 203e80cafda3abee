/*
 * Models a response that describes a user's current VIP level and the next one. Each level has a
 * name, a level value kept as text and a list of powers. CurrentLevelBean and NextLevelBean have
 * the same shape, and NextLevelBean reuses CurrentLevelBean.PowersBean for its list, so both
 * levels share one power type. Field names match the keys of the sample JSON in the comments.
 * Every accessor stores or returns the reference it is given, with no copying or validation.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class VipLevelInfoBean {

    /**
     * currentLevel : {"levelName":"xxxx","level":"1","powers":[{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"9","levels":"2","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"10","levels":"0","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"11","levels":"0","sort":"0"}]}
     * nextLevel : {"levelName":"xxxx","level":"1","powers":[{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"9","levels":"2","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"10","levels":"0","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"11","levels":"0","sort":"0"}]}
     */

    private CurrentLevelBean currentLevel;
    /**
     * Both level fields stay null until set, so callers must check them before reading.
     */
    private NextLevelBean nextLevel;

    public CurrentLevelBean getCurrentLevel() {
        return currentLevel;
    }

    public NextLevelBean getNextLevel() {
        return nextLevel;
    }

    public void setCurrentLevel(CurrentLevelBean currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setNextLevel(NextLevelBean nextLevel) {
        this.nextLevel = nextLevel;
    }

    public static class CurrentLevelBean {
        /**
         * levelName : xxxx
         * level : 1
         * powers : [{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"9","levels":"2","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"10","levels":"0","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"11","levels":"0","sort":"0"}]
         */

        private String levelName;
        /**
         * Level is kept as a String, as in the sample, so any numeric comparison of levels needs
         * parsing by the caller.
         */
        private String level;
        /**
         * The list is stored and returned by reference, so changes made through the list returned
         * by getPowers alter this bean.
         */
        private List<PowersBean> powers;

        public String getLevelName() {
            return levelName;
        }

        public String getLevel() {
            return level;
        }

        public List<PowersBean> getPowers() {
            return powers;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPowers(List<PowersBean> powers) {
            this.powers = powers;
        }

        /**
         * One power entry. It is declared inside CurrentLevelBean but also used for
         * NextLevelBean's list.
         */
        public static class PowersBean {
            /**
             * title : xxxxxxxxxx
             * info : aaaaaaaaaa fdfad fdafdafdafafd
             * icon : /zzzz/fsddfsafsd.jpg
             * recordId : 9
             * levels : 2
             * sort : 0
             */

            private String title;
            private String info;
            /**
             * icon holds a path-like string, as in the sample, and no base address is added to it
             * here.
             */
            private String icon;
            /**
             * recordId and sort are ints while levels is a String, so only the first two can be
             * compared numerically without parsing.
             */
            private int recordId;
            private String levels;
            private int sort;

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getIcon() {
                return icon;
            }

            public int getRecordId() {
                return recordId;
            }

            public String getLevels() {
                return levels;
            }

            public int getSort() {
                return sort;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
            }

            public void setLevels(String levels) {
                this.levels = levels;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }

    /**
     * Has the same fields as CurrentLevelBean but is a separate type, so code that handles both
     * levels cannot pass one in place of the other.
     */
    public static class NextLevelBean {
        /**
         * levelName : xxxx
         * level : 1
         * powers : [{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"9","levels":"2","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"10","levels":"0","sort":"0"},{"title":"xxxxxxxxxx","info":"aaaaaaaaaa fdfad fdafdafdafafd","icon":"/zzzz/fsddfsafsd.jpg","recordId":"11","levels":"0","sort":"0"}]
         */

        private String levelName;
        private String level;
        /**
         * Typed with CurrentLevelBean.PowersBean, so a power list can move between the two levels
         * unchanged.
         */
        private List<CurrentLevelBean.PowersBean> powers;

        public String getLevelName() {
            return levelName;
        }

        public String getLevel() {
            return level;
        }

        public List<CurrentLevelBean.PowersBean> getPowers() {
            return powers;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPowers(List<CurrentLevelBean.PowersBean> powers) {
            this.powers = powers;
        }

    }
}
