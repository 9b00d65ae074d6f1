/*
 * Holds a Baidu translate reply as a list of translated lines and gives the text of the first
 * line, or null when that list is absent or empty.
 */
package com.altaren.student.fanyi.baidu;

import java.util.List;

/**
 * The Baidu translate reply, parsed whole: trans_result holds one src/dst pair per line.
 */
public class BDResultInfo {
    private List<TransResult> trans_result;

    public List<TransResult> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TransResult> trans_result) {
        this.trans_result = trans_result;
    }

    /**
     * The first translated line, or null when the reply has none (an error reply).
     */
    public String getDst() {
        // An empty list counts the same as a missing one, so callers need test only the result for
        // null.
        return trans_result == null || trans_result.isEmpty() ? null : trans_result.get(0).getDst();
    }

    public static class TransResult {
        private String dst;

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
