package laser.littlejil.analysis.trace.structural;

import laser.littlejil.analysis.trace.LJSimpleTrace;
import laser.littlejil.analysis.trace.LJTraceNode;
import laser.littlejil.analysis.translation.adapter.StepStateKind;

/**
 * Utility class to handle actual execution trace of LJ programs. A derived class should provide the 
 * proper implementation of LJSimpleTrace data structure.    
 * 
 *
 */
public class LJStructuralTrace {
	
	private TraceScope rootScope_;
	protected TreeNodeFactory factory_ = new TreeNodeFactory();
	
	/** The implementation of this method just returns the rootScope field.*/
	public TraceScope getRootScope(){
		return rootScope_;
	}
	
	/** Constructs the tree structure of <code>ITreeNode</code>s from 
	 * the execution trace provided by <code>simpleTrace</code> data structure.*/
	public void deriveFrom(LJSimpleTrace simpleTrace){					
		LJTraceNode[] nodes = simpleTrace.getNodes();
		// An empty trace fails at nodes[0] because endIdx becomes -1.
		rootScope_ = deriveScope(nodes, 0, nodes.length-1);
	}
		
	/** Same as the previous method, with the only difference that it 
	 * receives LJTraceNodes as input. 
	 * */
	public void deriveFrom(LJTraceNode[] nodes){						
		rootScope_ = deriveScope(nodes, 0, nodes.length-1);
	}
		
	// Finds a scope which corresponds to a step and starts in the startIdx position within the array. 
	// It is assumed that startIdx points to a POSTED state within the scope.
	// The scope ends with the corresponding COMPLETED or RETRACTED state. Similarly, the endIdx
	// gives the maximal index to process
	private TraceScope deriveScope(LJTraceNode[] nodes, int startIdx, int endIdx){
		// Create a basic scope
		TraceScope traceScope = factory_.newTraceScope();
		
		// A first node that is not POSTED is added to no scope at all.
		if (nodes[startIdx].getStepStateKind() == StepStateKind.POSTED)
			traceScope.addChild(factory_.newStructuralTraceNode(nodes[startIdx]));
		// in case if startIdx is not POSTED state, it means that the nodes[startIdx] was not cleared 
		// in previous scope (see below) and therefore the POSTED state message can be 
		// retrieved some way or another from input messages.
		
		int i = startIdx+1;
		// The body runs at least once and reads nodes[startIdx+1], so a scope needs endIdx >
		// startIdx.
		do {
			// When POSTED Step State is observed, a new scope is created
			if (nodes[i].getStepStateKind() == StepStateKind.POSTED){
				// The search starts at i itself, so this POSTED node lifts depth to 1 before
				// nested nodes are counted.
				int ret = findEndNode(nodes, i, endIdx);
				if (ret == -1) {									
					// Example of such cases are
					// - MOM events like waitforAny listed within the parent's scope
  					// - STARTED and COMPLETED pairs of messages (the case of a leaf step)					
					// No corresponding COMPLETED/RETRACTED state message is found and 
					// therefore it is treated similarly to STARTED state							
					traceScope.addChild(factory_.newStructuralTraceNode(nodes[i]));
					// Nodes that follow an unmatched POSTED, such as its STARTED or COMPLETED,
					// become plain siblings here.
					i++;
				} else {											  					
					// Otherwise, create a new scope. The new scope will contain among others the 
					// POSTED state. Observed to be processed in the next iteration of the loop.
					traceScope.addChild(deriveScope(nodes, i, ret));
					// The following node after RETRACTED or COMPLETED state is expected to be processed within parent's scope
					i = ret+1;
				}					
			}
			else{
				// In this case just add the node to the current scope
				traceScope.addChild(factory_.newStructuralTraceNode(nodes[i]));
				i++;				
			}
		} while (i<=endIdx);

		// The following code is just helps to easier reach and process 
		// the leaf nodes and events in the tree of TraceScopes 

		if (traceScope.getChildren()!=null){
			// Child scopes were built first by recursion, so their events and names already
			// include all their descendants. The root therefore ends up holding every event and
			// step name.
			for(ITreeNode n:traceScope.getChildren()){
				if (n.getTraceEvents()!=null)
					traceScope.addEvents(n.getTraceEvents());
				
				if (n instanceof StructuralTraceNode){
					traceScope.addStepName(((StructuralTraceNode)n).getStepName());
				} else {
					// Any child that is not a StructuralTraceNode is cast to TraceScope, so
					// factory subclasses must return those types.
					traceScope.addStepNames(((TraceScope)n).getStepNames());
				}								
			}
		}
		
		return traceScope;
	}
	
	// finds the matching COMPLETED or RETRACTED state for the POSTED state stored in nodes[startIdx]
	private int findEndNode(LJTraceNode[] nodes, int startIdx, int endIdx){
		// Every POSTED adds one and every kind other than POSTED or STARTED subtracts one. Worked
		// example from the test trace: sub1 POSTED at 2 gives depths 1,2,3,4,3,2,1,0 and closes at
		// 13. Depth is counted without regard to step, so interleaved steps can leave a POSTED
		// unmatched.
		int depth = 0;
		for (int i = startIdx; i<=endIdx; i++){
			if (nodes[i].getStepStateKind()==StepStateKind.POSTED)
				depth++;
						
			if (nodes[i].getStepStateKind()!=StepStateKind.POSTED &&
				nodes[i].getStepStateKind()!=StepStateKind.STARTED) 
	 			// the previous condition checks whether actually the depth has to be decremented.
				{
				depth--;
				// Depth 0 on another step's node does not match, and the count then goes negative.
				if (depth==0 && nodes[i].getStepUID().equals(nodes[startIdx].getStepUID()))
					// if it is the matching COMPLETED or RETRACTED state, return its index
					return i;
			}
		}
		return -1;
	}

	
}
