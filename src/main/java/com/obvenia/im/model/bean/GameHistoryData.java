/*
 * Pairs one Current entry (term id and timestamp) with a list of History entries (term id, result
 * and timestamp), all kept as strings, and renders the whole structure as text through nested
 * toString calls.
 */
package com.obvenia.im.model.bean;

import java.util.List;

/**
 * The only constructor takes both parts, and either may be null.
 */
public class GameHistoryData {
    private Current current;
    private List<History> history;

    public GameHistoryData(Current current, List<History> history) {
        this.current = current;
        this.history = history;
    }

    public Current getCurrent() { return current; }
    public List<History> getHistory() { return history; }
    public void setCurrent(Current current) { this.current = current; }
    public void setHistory(List<History> history) { this.history = history; }

    @Override
    public String toString() {
        // Builds text by concatenation, so null parts print as "null". The list prints through its
        // own toString; with a standard list holding one entry this gives
        // history=[History{termId='7', result='3', timestamp='t'}].
        return "GameHistoryData{" +
                "current=" + current +
                ", history=" + history +
                '}';
    }

    /**
     * Inner, not static: from outside it is created as data.new History(...).
     */
    public class History {
        private String termId;
        private String result;
        private String timestamp;

        public History(String termId, String result, String timestamp) {
            this.termId = termId;
            this.result = result;
            this.timestamp = timestamp;
        }

        public String getResult() { return result; }
        public String getTermId() { return termId; }
        public String getTimestamp() { return timestamp; }
        public void setResult(String result) { this.result = result; }
        public void setTermId(String termId) { this.termId = termId; }
        public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

        @Override
        public String toString() {
            return "History{" +
                    "termId='" + termId + '\'' +
                    ", result='" + result + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }

    /**
     * Also inner, so it needs an enclosing GameHistoryData instance.
     */
    public class Current {
        private String termId;
        private String timestamp;

        public Current(String termId, String timestamp) {
            this.termId = termId;
            this.timestamp = timestamp;
        }

        public String getTermId() { return termId; }
        public String getTimestamp() { return timestamp; }
        public void setTermId(String termId) { this.termId = termId; }
        public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

        @Override
        public String toString() {
            // The label begins with lower-case "current", unlike the "History" prefix.
            return "current{" +
                    "termId='" + termId + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }
}
