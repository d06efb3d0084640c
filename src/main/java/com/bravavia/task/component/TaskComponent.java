/*
 * Entry point of the task-center component: each call is routed by its action name to one
 * registered TaskAction, which handles it. The actions are registered on the first call and looked
 * up in a shared map on every call. A name with no registered action is answered with an error
 * result.
 */
package com.bravavia.task.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.bravavia.task.component.action.JumpIntoComponentAction;
import com.bravavia.task.component.action.SignInDialogAction;
import com.bravavia.task.component.action.TaskAction;
import com.bravavia.task.component.action.TaskFragmentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务中心组件
 *
 */
public class TaskComponent implements IComponent {
    //保证初始化只执行一次
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Keyed by each action's getName value, so a later action with the same name replaces the
     * earlier one.
     */
    private final HashMap<String, TaskAction> actions = new HashMap<>(4);

    /**
     * 注册对外action
     */
    private void registerActions() {
        //签到接口
        registerAction(new SignInDialogAction());
        //获取任务fragment接口
        registerAction(new TaskFragmentAction());
        //页面跳转组件化
        registerAction(new JumpIntoComponentAction());

    }

    private void registerAction(TaskAction action) {
        actions.put(action.getName(), action);
    }


    @Override
    public boolean onCall(CC cc) {
        //该cas保证在组件中只初始化一次
        if (initialized.compareAndSet(false, true)) {
            // Only the caller that flips the flag from false to true registers, so the three
            // actions are added once however many calls arrive.
            synchronized (actions) {
                registerActions();
            }
        }
        //获取消息类型
        String actionName = cc.getActionName();
        //传入实际消息执行处理事件
        TaskAction action = actions.get(actionName);
        // A known name returns whatever its handler returns, and that handler decides whether a
        // result is sent.
        if (action != null) {
            return action.handle(cc);
        }
        //若以上均未匹配，无法消费该事件，返回错误
        CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for action:" + cc.getActionName()));
        // An unknown name has already had its error result sent on the line above.
        return false;
    }

    @Override
    public String getName() {
        return "TaskComponent";
    }
}
