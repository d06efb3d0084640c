package com.bravavia.basic;

import com.bravavia.basic.bean.PadBean;

import java.util.Comparator;

/**
 * Orders pads for renewal prompts: the pad that expires first comes first. Pads without an expiry
 * time (0) go last; pads with the same expiry keep their name order.
 */
public class PromptCompartor implements Comparator<PadBean> {

    @Override
    public int compare(PadBean left, PadBean right) {
        // A null pad counts as having no expiry, so it sorts with those at the end.
        long l = left == null ? 0 : left.getExpireTime();
        long r = right == null ? 0 : right.getExpireTime();
        if (l != r) {
            if (l <= 0) {
                return 1;
            }
            if (r <= 0) {
                return -1;
            }
            // This compares rather than subtracts, so long values never overflow an int result.
            // For example, 100 vs 200 gives -1.
            return l < r ? -1 : 1;
        }
        // A missing name compares as "".
        String ln = left == null || left.getPadName() == null ? "" : left.getPadName();
        String rn = right == null || right.getPadName() == null ? "" : right.getPadName();
        return ln.compareTo(rn);
    }
}
