package com.bravavia.bizlibrary.uibase.mvp;

/**
 * <pre>
 *     desc  : 基类view类
 * </pre>
 */
public interface IBaseView<P extends AbsPresenter> {
    /**
     * 开始执行请求，显示loading view
     */
    void startLoad();

    /**
     * 本次请求结束，显示除去loading view其他的view
     */
    void endLoad();

    /**
     * 设置渲染器对象
     *
     * @param presenter 渲染器接口对象
     */
    void setPresenter(P presenter);
}
