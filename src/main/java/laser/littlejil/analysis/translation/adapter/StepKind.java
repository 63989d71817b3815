/*
 * Step kinds; StepInstance gives LEAF steps a leaf-only exception config.
 */
package laser.littlejil.analysis.translation.adapter;

public enum StepKind {
	SEQUENTIAL, PARALLEL, CHOICE, TRY, LEAF
}
