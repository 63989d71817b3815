/*
 * Holds a goal state's two flags, accepting and violation, both false when created; the copy
 * constructor and clone give a separate state with the same flags, so a copy can change without
 * touching its source.
 */
package laser.littlejil.analysis.trace;

public class GoalState implements IGoalState {

	protected boolean isAccepting_;
	protected boolean isViolation_;

	public GoalState() {
		isAccepting_ = false;
		isViolation_ = false;
	}

	public GoalState(GoalState src) {
		isAccepting_ = src.isAccepting_;
		isViolation_ = src.isViolation_;
	}

	@Override
	public void setAccepting(boolean isAccepting) {
		isAccepting_ = isAccepting;
	}

	@Override
	public boolean isAccepting() {
		return isAccepting_;
	}

	@Override
	public void setViolation(boolean isViolation) {
		isViolation_ = isViolation;
	}

	@Override
	public boolean isViolation() {
		return isViolation_;
	}

	@Override
	public IGoalState clone() {
		return new GoalState(this);
	}

}
