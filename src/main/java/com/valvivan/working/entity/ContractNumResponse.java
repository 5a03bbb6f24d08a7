/*
 * Groups three count blocks: contract totals, current counts including received and follow
 * numbers, and today's image counts. Each count is an int, so an unset one reads as 0, while a
 * block that was never assigned stays null.
 */
package com.valvivan.working.entity;

public class ContractNumResponse extends BaseEntity {

    public ContractNumEntity contractNum;
    public CurrentNumEntity currentNum;
    public TodayNumEntity todayNum;

    public static class ContractNumEntity {

        public int defaultNum;
        public int doneNum;
        public int doingNum;
    }

    public static class CurrentNumEntity {

        public int doingNum;
        public int doneNum;
        public int defaultNum;
        public int receivedNum;
        public int followNum;
    }

    public static class TodayNumEntity {

        public int nodeImgNum;
        public int followAveImgNum;
    }
}
