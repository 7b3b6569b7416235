/*
 * Plain mutable holder for update version numbers, file names and an availability flag; fileNames
 * starts null.
 */
package types;

import java.util.LinkedList;

public class FtpData {
	
	public Integer highestVersion;
	public String highestVersionFileName;
	public Integer currVersion;
	public boolean applUpdateAvailable = false;
	public LinkedList<String> fileNames = null;
}
