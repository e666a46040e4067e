/*
 * Gathers import messages in the order they are added. Each message's code is taken from the
 * current source, so setSource must be called before messages for a given source are added.
 */
package galdabex;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class MessageCollector {

	private List messages;
	private String source;
	
	public MessageCollector() {
		messages = new LinkedList();
	}
	
	public final void setSource(String s) {
		source = s;
	}
	
	public final List getMessages() {
		return messages;
	}
	
	public final void addMessage(String can, String severity, String group, String index, Date date, Integer lineNumber, String detail) {
		messages.add(new ImportMessage(source, can, severity, group, index, date, lineNumber, detail));
	}

}
