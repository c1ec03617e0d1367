/*
 * Holds one evaluation question's id and text together with an int score. All are public and also
 * exposed through plain accessors.
 */
package asn.mediquest.com.asn.Modal;

public class EvaluationModal {

    public String EvaluationQuestionID;
    public String EvaluationText;
    /**
     * Starts at 0, so an unscored question reads as 0 rather than as a missing value.
     */
    public int EvaluationPoint = 0;

    public String getEvaluationQuestionID() {
        return EvaluationQuestionID;
    }

    public void setEvaluationQuestionID(String evaluationQuestionID) {
        EvaluationQuestionID = evaluationQuestionID;
    }

    public int getEvaluationPoint() {
        return EvaluationPoint;
    }

    public void setEvaluationPoint(int evaluationPoint) {
        EvaluationPoint = evaluationPoint;
    }

    public String getEvaluationText() {
        return EvaluationText;
    }

    public void setEvaluationText(String evaluationText) {
        EvaluationText = evaluationText;
    }
}
