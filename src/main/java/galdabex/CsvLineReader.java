/*
 * Reads a text file one non-blank line at a time, splitting each line on ';' into the fields array
 * that callers read directly. Each field is trimmed and, when non-null, stripped of characters XML
 * does not allow, unpaired surrogates included. lineNumber counts every physical line, blank ones
 * too, and end of file is signalled by CsvFormatException.
 */
package galdabex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class CsvLineReader {
	
	BufferedReader reader;
	int lineNumber;
	String[] fields = null;
	
	public CsvLineReader(File file) throws FileNotFoundException {
		try {
			reader = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e) {
			throw e;
		}
	}
	
	public final void readRecord() throws CsvFormatException, CsvReadException {
		while (true) {
			String line;
			try {
				line = reader.readLine();
			} catch (IOException e) {
				throw new CsvReadException(lineNumber, e);
			}
			// At end of file, fields keeps the previous record.
			if (line == null) {
				throw new CsvFormatException(lineNumber);
			}
			
			line = line.trim();
			// Counted before the blank-line check, so line numbers match the file.
			lineNumber++;
			
			if (line.length() == 0) {
				continue;
			}
			
			// The -1 limit keeps trailing empty fields, e.g. 'a;;' gives three.
			fields = line.split(";", -1);
			
			for (int i = 0; i < fields.length; i++) {
				String field = fields[i];
				
				field = AppHelpers.trimToNull(field);
			
				if (field != null) {
					// removes the characters that are not allowed in XML
					StringBuilder result = null;
					// Splits the field into alternating runs of valid and invalid characters,
					// copying valid runs to result and skipping invalid ones; e.g. a, U+0001, b
					// gives runs +1, -1, +1 and becomes 'ab'.
					field: for (int j = 0, fieldLength = field.length(); j < fieldLength; ) {
						int begin = j;
						String str = field;
					    int numSeqBytes = 0;
					    
					    for (int k = begin, length = str.length(); k < length; ) {
					        int cp = str.charAt(k);
					        int nbUnits;
					        // nbUnits is the UTF-16 length of one code point, negated when the
					        // character is not allowed.
					        if (cp >= 0xD800 && cp <= 0xDBFF) {
					        	if (k + 1 < length) {
					        		char low = str.charAt(k + 1);
					        		if (low >= 0xDC00 && low <= 0xDFFF) {
					        			nbUnits = 2;
					        			cp = 0x10000 + (((cp - 0xD800) << 10) + (low - 0xDC00));
					        		} else {
					        			nbUnits = -2;
					        		}
					        	} else {
					        		nbUnits = -1;
					        	}
					        } else {
					        	nbUnits = 1;
					        }
					        
					        if (nbUnits > 0) {
					        	boolean valid = false;
					        	// Allowed are tab, LF, CR, 0x20 to 0xD7FF, 0xE000 to 0xFFFD and
					        	// 0x10000 to 0x10FFFF; a lone low surrogate falls in the gap.
					        	if (cp != 0x0A && cp != 0x0D && cp != 0x09) {
					        		if (cp >= 0x20) {
					        			if (cp <= 0xD7FF) {
					        				valid = true;
					        			} else if (cp >= 0xE000) {
					        				if (cp <= 0xFFFD) {
					        					valid = true;
					        				} else if (cp >= 0x10000 && cp <= 0x10FFFF) {
					        					valid = true;
					        				}
					        			}
					        		}
					        	} else {
					        		valid = true;
					        	}
					        	if (!valid) {
					        		nbUnits = -nbUnits;
					        	}
					        }
					        
					       	// numSeqBytes sums units while their sign matches and stops at the
					       	// first change, so it ends as the signed length of one run.
					       	if (numSeqBytes == 0) {
					            numSeqBytes = nbUnits;
					            if (nbUnits > 0) {
					            	k += nbUnits;
					            } else {
					            	k -= nbUnits;
					            }
					       	} else {
					            if (numSeqBytes > 0) {
					                if (nbUnits > 0) {
					                     numSeqBytes += nbUnits;
					                     k += nbUnits;
					                } else {
					                     break;
					                }
					            } else {
					                if (nbUnits < 0) {
					                     numSeqBytes += nbUnits;
					                     k -= nbUnits;
					                } else {
					                    break;
					                }
					            }
					       	}
					    }
					    
					    if (numSeqBytes == 0) {
					    	break;
					    }
					    
					    if (numSeqBytes < 0) {
					    	if (result == null) {
					    		result = new StringBuilder("");
					    	}
				    		j -= numSeqBytes;
				    		continue field;
					    }
					    
					    // A wholly valid field keeps its original string.
					    if (numSeqBytes == fieldLength) {
					    	break;
					    }
					    
					    if (result == null) {
					    	result = new StringBuilder("");
					    }
					    
					    result.append(field.substring(j, j + numSeqBytes));
					    
					    j += numSeqBytes;
					}
					if (result != null) {
						field = result.toString();
					}
				}
				fields[i] = field;
			}
			return;
		}
	}
}
