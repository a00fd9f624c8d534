/*
 * Bridges a tree to an ImareaCanvas: each selection event is printed and then triggers a reload
 * that does not look at which node was selected.
 */
package org.melvanix.imarea;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * ImareaTreeSelectionListener: reloads the canvas whenever the tree
 * selection changes.
 *
 */
public class ImareaTreeSelectionListener implements TreeSelectionListener{
	
	ImareaCanvas ic = null;
	
	public ImareaTreeSelectionListener(ImareaCanvas ic){
		this.ic = ic;
	}
	
	public void valueChanged(TreeSelectionEvent e){
		System.out.println(e);
		// With no canvas given, events are only printed.
		if (ic != null){	
			ic.reload();
		}
	}

}
