/*
 * Orders process states longer first by their length difference. When one is more than 20 steps
 * longer yet no closer to the goal, it is placed after the other instead. Example: lengths 30 and
 * 5 with equal distances give 1; lengths 10 and 4 give -6.
 */
package laser.littlejil.analysis.trace.states;

import laser.littlejil.analysis.trace.IGoal;
import laser.littlejil.analysis.trace.IProcessStateComparator;

public class ProcessStateComparator implements IProcessStateComparator {

    private IGoal goal_;

    public ProcessStateComparator(IGoal goal) {
        goal_ = goal;
    }

    @Override
    public int compare(ProcessState procState1, ProcessState procState2) {
        if (procState1.getLength() - procState2.getLength() > 20) {
            if (goal_.distance(procState1.getGoalState()) >= goal_.distance(procState2.getGoalState())) {
                return 1;
            }
        }
        if (procState2.getLength() - procState1.getLength() > 20) {
            if (goal_.distance(procState2.getGoalState()) >= goal_.distance(procState1.getGoalState())) {
                return -1;
            }
        }

        return 0 - (procState1.getLength() - procState2.getLength());
    }
}
