/*
 * Abstract base for turning raw JSON text into processed text: subclasses implement parse and may
 * use the builder given at construction and the event passed to setCometEvent, which stays null
 * until that setter is called.
 */
package com.minonix.video.internal.model;

/*
 * 用于解析json数据
 */
public abstract class ModelParser {
    /**
     * 建造者，供子类使用
     */
    protected ModelBuilder mModelBuilder;

    protected CometEvent mCometEvent;

    /**
     * @param modelBuilder
     *            建造者
     */
    protected ModelParser(ModelBuilder modelBuilder) {
        mModelBuilder = modelBuilder;
    }

    public final void setCometEvent(CometEvent event) {
        this.mCometEvent = event;
    }

    /**
     * 返回建造者
     *
     * @return 建造者
     */
    public final ModelBuilder getModelBuilder() {
        return mModelBuilder;
    }

    /**
     * 对json进行解析
     *
     * @param json
     *            json原始数据
     * @return 返回处理过的数据
     */
    public abstract String parse(String json);

}
