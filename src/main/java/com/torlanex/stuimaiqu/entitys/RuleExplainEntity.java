/*
 * Holds one rule explanation entry (an id, a numeric module code, its text and a separate module
 * name) with getters and setters and no logic.
 */
package com.torlanex.stuimaiqu.entitys;

public class RuleExplainEntity {
    private int ruleExplainId; //	编号
    /**
     * The module name is stored independently, so nothing keeps it consistent with this number
     * when either one changes.
     */
    private int ruleExplainModel; //	所属模块（1,学生注册相关，2、老师接单相关3、打赏相关）
    private String ruleExplainContext; //	内容
    private String modelName; //	模块名称

    public RuleExplainEntity(int ruleExplainId, int ruleExplainModel, String ruleExplainContext, String modelName) {
        this.ruleExplainId = ruleExplainId;
        this.ruleExplainModel = ruleExplainModel;
        this.ruleExplainContext = ruleExplainContext;
        this.modelName = modelName;
    }

    /**
     * Leaves both int fields at 0, a value outside the listed module codes, until setters assign
     * them.
     */
    public RuleExplainEntity() {
    }

    public int getRuleExplainId() {
        return ruleExplainId;
    }

    public void setRuleExplainId(int ruleExplainId) {
        this.ruleExplainId = ruleExplainId;
    }

    public int getRuleExplainModel() {
        return ruleExplainModel;
    }

    public void setRuleExplainModel(int ruleExplainModel) {
        this.ruleExplainModel = ruleExplainModel;
    }

    public String getRuleExplainContext() {
        return ruleExplainContext;
    }

    public void setRuleExplainContext(String ruleExplainContext) {
        this.ruleExplainContext = ruleExplainContext;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public String toString() {
        // Quotes only the two string fields; the id and the module are printed bare as numbers.
        return "RuleExplainEntity{" +
                "ruleExplainId=" + ruleExplainId +
                ", ruleExplainModel=" + ruleExplainModel +
                ", ruleExplainContext='" + ruleExplainContext + '\'' +
                ", modelName='" + modelName + '\'' +
                '}';
    }
}
