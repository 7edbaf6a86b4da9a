/*
 * Orders forecast entries by ascending start time, with equal times comparing as 0, so the sort in
 * parsePage leaves the earliest entry first.
 */
package com.obrirex.common;

import java.util.Comparator;

public class YrnoTimeIconComparator implements Comparator<YrnoTimeIcon> {

    @Override
    public int compare(YrnoTimeIcon left, YrnoTimeIcon right) {
        if(left.time>right.time){
            return 1;
        } else if(left.time < right.time){
            return -1;
        }
        return 0;
    }
}
