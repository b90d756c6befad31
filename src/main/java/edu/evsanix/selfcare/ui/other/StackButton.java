/*
 * A plain holder for one button: a BlockContent plus integer ids for its step, the next app-flow
 * step, an option and a flow. Setters store values without checks, and each int field reads 0
 * until it is set.
 */
package edu.evsanix.selfcare.ui.other;

import edu.evsanix.selfcare.network.model.BlockContent;

public class StackButton {

    /**
     * Holds a reference to the caller's content object, so later changes to that object show
     * through this getter.
     */
    BlockContent buttonBlock;
    int stepId;
    int appFlowNextStep;
    int optionId;
    int flowId;

    public BlockContent getButtonBlock() {
        return buttonBlock;
    }

    public void setButtonBlock(BlockContent content) {
        this.buttonBlock = content;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getAppFlowNextStep() {
        return appFlowNextStep;
    }

    public void setAppFlowNextStep(int appFlowNextStep) {
        this.appFlowNextStep = appFlowNextStep;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getFlowId() {
        return flowId;
    }

    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }
}
