package com.bravavia.task.component.action;

import com.billy.cc.core.component.CC;

/**
 * 任务组件消息公开接口
 */
public interface TaskAction {
    /**
     * 消息处理
     * @param cc 组件调用
     * @return 是否消费
     */
    boolean handle(CC cc);

    /**
     * 获取Action名称
     * @return action名称
     */
    String getName();
}
