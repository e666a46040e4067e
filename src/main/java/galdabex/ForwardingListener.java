/*
 * Passes each project event to the frame's current right-hand panel. At each event it reads the
 * split pane's right component, and forwards the call only when that component is a ModelPanel
 * with a non-null listener. Because of this, a panel placed there by addPanel receives events
 * without any re-registration. The reset, loaded and refreshed events first let the frame update
 * its title or view, and only then forward the call.
 */
package galdabex;

import java.awt.Component;

public final class ForwardingListener implements ProjectListener {
	
	private MainFrame frame;
	
	public ForwardingListener(MainFrame frame) {
		this.frame = frame;
	}
	
	@Override
	public final void onModelReset(Context event) {
		// The title is updated before forwarding, so the panel's listener runs after the frame
		// already shows the current file name.
		frame.updateTitle(event);

		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			
			ProjectListener tl = ((ModelPanel)c).getListener();
			
			if (tl!= null) tl.onModelReset(event);
		}
	}

	@Override
	public final void onModelLoaded(Context event) {
		// updateView can replace the right component with an empty JPanel when the event carries
		// no panel, and in that case the instanceof test below fails and nothing is forwarded.
		frame.updateView(event);

		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			
			ProjectListener tl = ((ModelPanel)c).getListener();
			
			if (tl!= null) tl.onModelLoaded(event);
		}
	}

	@Override
	public final void onRefreshed(Context event) {
		// handleRefresh only calls updateView, so this behaves like the loaded event, including
		// the case where nothing is forwarded.
		frame.handleRefresh(event);

		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			
			ProjectListener tl = ((ModelPanel)c).getListener();
			
			if (tl!= null) tl.onRefreshed(event);
		}
	}
	
	@Override
	public final void onNodeAdded(Context event) {
		// Unlike the three events above, node events leave the frame unchanged and only forward
		// the call.
		Component c = frame.getSplitPane().getRightComponent();
		
		// Any other component in the right side, such as the placeholder JPanel, makes the event
		// be dropped without notice.
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onNodeAdded(event);
		}
	}
	
	@Override
	public final void onNodeInserted(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onNodeInserted(event);
		}		
	}

	@Override
	public final void onNodeReordered(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onNodeReordered(event);
		}
	}
	
	@Override
	public final void onItemAdded(Magnitude event) {
		// Item events carry a Magnitude rather than a Context and are forwarded in the same way.
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onItemAdded(event);
		}
	}

	@Override
	public final void onItemsCleared(Magnitude event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onItemsCleared(event);
		}
	}

	@Override
	public final void onItemDeleted(Magnitude event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onItemDeleted(event);
		}		
	}

	@Override
	public final void onItemsReset(Magnitude event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onItemsReset(event);
		}		
	}

	@Override
	public final void onItemChanged(Magnitude event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onItemChanged(event);
		}		
	}
	
	@Override
	public final void onNestedAdded(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onNestedAdded(event);
		}		
	}
	
	@Override
	public final void onEntryRenamed(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		// Same check as the other handlers; a ModelPanel whose listener is null also drops the
		// event.
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onEntryRenamed(event);
		}
	}
	
	@Override
	public final void onEntryReplaced(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onEntryReplaced(event);
		}		
	}
	
	@Override
	public final void onGroupAdded(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onGroupAdded(event);
		}		
	}
	
	@Override
	public final void onGroupRemoved(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onGroupRemoved(event);
		}		
	}
	
	@Override
	public final void onGroupUpdated(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onGroupUpdated(event);
		}		
	}
	
	@Override
	public final void onEntryAdded(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onEntryAdded(event);
		}		
	}
	
	@Override
	public final void onEntryRemoved(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onEntryRemoved(event);
		}		
	}
	
	@Override
	public final void onEntryUpdated(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onEntryUpdated(event);
		}		
	}
	
	@Override
	public final void onTypedNodeAdded(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onTypedNodeAdded(event);
		}		
	}
	
	@Override
	public final void onNodeCleared(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onNodeCleared(event);
		}		
	}
	
	@Override
	public final void onNodeReparented(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onNodeReparented(event);
		}
	}
	
	@Override
	public final void onAltNodeAdded(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onAltNodeAdded(event);
		}		
	}
	
	@Override
	public final void onTaskFinished(Network event) {
		// The task event carries a Network and follows the same forwarding rule.
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onTaskFinished(event);
		}
	}
	
	@Override
	public final void onLinkedAdded(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onLinkedAdded(event);
		}		
	}
	
	@Override
	public final void onNodeSwapped(Context event) {
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onNodeSwapped(event);
		}
	}

	@Override
	public final void onEntryMoved(Context event) {
		// Like every handler here, it reads the right component at the moment of the call, so a
		// panel swap between two events changes where the second one goes.
		Component c = frame.getSplitPane().getRightComponent();
		
		if (c instanceof ModelPanel) {
			ProjectListener tl = ((ModelPanel)c).getListener();
			if (tl!= null) tl.onEntryMoved(event);
		}
	}
}
