/*
 * Lists nodes, each with a state, a task list and a nodeImg list of id and path pairs; all three
 * list getters store an empty list in place of null, so nested loops need no null checks.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NodeListResponse extends BaseEntity {

    public List<NodeEntity> data;

    public List<NodeEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * NodeEntity and NodeImgEntity are not Serializable, unlike TaskEntity, so only TaskEntity
     * objects can go through Java serialization on their own.
     */
    public static class NodeEntity {

        public int id;
        public String name;
        public int state;
        public List<TaskEntity> task;
        public List<NodeImgEntity> nodeImg;

        public List<TaskEntity> getTask() {
            if (task == null) {
                task = new ArrayList<>();
            }
            return task;
        }

        public List<NodeImgEntity> getNodeImg() {
            if (nodeImg == null) {
                nodeImg = new ArrayList<>();
            }
            return nodeImg;
        }

        public static class NodeImgEntity {
            public int id;
            public String path;
        }

        public static class TaskEntity implements Serializable {

            public int id;
            public String name;
            public int state;
            public String note;
            public String submitTime;
        }
    }
}
