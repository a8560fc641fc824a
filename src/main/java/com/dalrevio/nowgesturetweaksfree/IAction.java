package com.dalrevio.nowgesturetweaksfree;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations need serializable fields, and changing them can break
 * already serialized instances.
 */
public interface IAction extends Serializable {
    /**
     * @return the type of the action
     */
    public String getType();

    /**
     *
     * @return other information needed by the the action to be executed
     */
    public String getOtherInfo();

    /**
     *
     * @param type the type of the action
     */
    public void setType(String type);

    /**
     *
     * @param otherInfo other information needed by the the action to be executed
     */
    public void setOtherInfo(String otherInfo);

}
