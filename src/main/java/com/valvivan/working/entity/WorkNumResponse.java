/*
 * Holds two blocks of done, doing and default counts, workNum and currentNum, with identical int
 * fields kept as separate classes.
 */
package com.valvivan.working.entity;

public class WorkNumResponse extends BaseEntity {

    public WorkNumEntity workNum;
    public CurrentNumEntity currentNum;

    public static class WorkNumEntity {

        public int doneNum;
        public int doingNum;
        public int defaultNum;
    }

    public static class CurrentNumEntity {

        public int doneNum;
        public int doingNum;
        public int defaultNum;
    }
}
