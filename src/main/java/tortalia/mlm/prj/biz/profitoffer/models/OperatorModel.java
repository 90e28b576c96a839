/*
 * Holds an operator's id, name and type as text; only the id and the name can be read back.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class OperatorModel {
    private String Id;
    private String OperatorName;
    /**
     * Null until setOperatorType runs.
     */
    private String OperatorType;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String OperatorName) {
        this.OperatorName = OperatorName;
    }

    public void setOperatorType(String OperatorType) {
        this.OperatorType = OperatorType;
    }
}
