package com.dalrevio.nowgesturetweaksfree;

/**
 * Mutable pair of strings with no validation, so either may be null. Changing fields alters its
 * serialized form.
 */
public class Action implements IAction {

    protected String type;
    protected String otherInfo;

    /**
     * @param type      the type of the action
     * @param otherInfo other information needed by the the action to be executed
     */
    public Action(String type, String otherInfo) {
        this.type = type;
        this.otherInfo = otherInfo;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getOtherInfo() {
        return otherInfo;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
