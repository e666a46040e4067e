package galdabex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helper: answers the modal dialogs a job opens. Each handler is tried once on every window
 * that shows while the timer runs (the timer fires on the event thread, also inside a modal loop).
 */
final class Gui {

	private static final List<Handler> handlers = Collections.synchronizedList(new ArrayList<>());
	private static final Map<Window, Boolean> handled = Collections.synchronizedMap(new IdentityHashMap<>());
	/** Titles of the dialogs answered, in order. */
	static final List<String> seen = Collections.synchronizedList(new ArrayList<>());
	private static Timer timer;

	private static final class Handler {
		final Predicate<Window> when;
		final Consumer<Window> what;

		Handler(Predicate<Window> when, Consumer<Window> what) {
			this.when = when;
			this.what = what;
		}
	}

	private Gui() {
	}

	/** Runs what on every window of the given class that shows from now on. */
	static void on(Class<? extends Window> type, Consumer<Window> what) {
		on(type::isInstance, what);
	}

	static synchronized void on(Predicate<Window> when, Consumer<Window> what) {
		handlers.add(new Handler(when, what));
		if (timer == null) {
			timer = new Timer(50, e -> poll());
			// Not coalesced: a handler whose click opens another modal dialog must see it answered.
			timer.setCoalesce(false);
			timer.start();
		}
	}

	/** Clicks the button with the given text in every window of the given class. */
	static void click(Class<? extends Window> type, String label) {
		on(type, w -> click(w, label));
	}

	private static void poll() {
		for (Window w : Window.getWindows()) {
			if (!w.isShowing() || handled.containsKey(w)) {
				continue;
			}
			for (Handler h : new ArrayList<>(handlers)) {
				if (h.when.test(w)) {
					handled.put(w, Boolean.TRUE);
					seen.add(w instanceof JDialog ? ((JDialog) w).getTitle() : w.getName());
					h.what.accept(w);
					break;
				}
			}
		}
	}

	static void click(Container c, String label) {
		AbstractButton b = button(c, label);
		if (b == null) {
			throw new AssertionError("no button " + label);
		}
		b.doClick();
	}

	static AbstractButton button(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton r = button((Container) k, label);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T r = find((Container) k, type);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** Every component of the given type inside c, in layout order. */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> r = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				r.add(type.cast(k));
			} else if (k instanceof Container) {
				r.addAll(all((Container) k, type));
			}
		}
		return r;
	}

	/** Runs r on the event thread and waits for it. */
	static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new RuntimeException(t);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Forgets the handlers and closes every window; call after each test. */
	static void reset() {
		edt(() -> {
			handlers.clear();
			handled.clear();
			seen.clear();
			if (timer != null) {
				timer.stop();
				timer = null;
			}
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
