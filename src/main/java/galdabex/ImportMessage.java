/*
 * Holds one immutable import problem report, and toString renders it as a labelled line.
 */
package galdabex;

import java.util.Date;

public final class ImportMessage {
	
	/**
	 * Filled from MessageCollector's source, so it names the file or import source rather than the
	 * message kind.
	 */
	private String code;
	private String can;
	private String severity;
	private String group;
	private String index;
	private Date date;
	private Integer lineNumber;
	private String detail;
	
	public ImportMessage(String code, String can, String severity, String group, String index, Date date, Integer lineNumber, String detail) {
		this.code = code;
		this.can = can;
		this.severity = severity;
		this.group = group;
		this.index = index;
		this.date = date;
		this.lineNumber = lineNumber;
		this.detail = detail;
	}

	public final String getCode() {
		return this.code;
	}

	public final String getCan() {
		return this.can;
	}

	public final String getSeverity() {
		return this.severity;
	}

	public final String getGroup() {
		return this.group;
	}
	
	public final String getIndex() {
		return index;
	}

	public final Date getDate() {
		return date;
	}

	public final Integer getLineNumber() {
		return lineNumber;
	}
	
	@Override
	public final String toString() {
		// The label is looked up under "CAN_" plus can; for example, T.5 is looked up as
		// "CAN_T.5", and a missing key shows as "!CAN_T.5!". A null date or line number prints as
		// "null".
		String key = String.format("CAN_%s", can);
		
		return "CFT = "+code+
				", CAN = "+can+
				", LIB = "+Messages2.getMessage(key)+
				", SEV = "+severity+
				", NCG = "+group+
				", IDX = "+index+
				", DDC = "+String.valueOf(date)+
				", NLI = "+String.valueOf(lineNumber)+
				", DET = "+detail;
	}
}
