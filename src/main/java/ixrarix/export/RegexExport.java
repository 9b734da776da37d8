/*
 * Exports the whole document from its start and replaces each match of a regular expression in
 * every block read with a literal replacement, counting each one. The pattern is compiled again
 * for every block, with case ignored if asked.
 */
package ixrarix.export;

import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexExport extends ExportTask {

  private String pattern;
  private String replacement;
  private boolean caseInsensitive = true;
  private int replacementCount = 0;

  public RegexExport(MainWindow app, File file, boolean caseInsensitive, String pattern, String replacement) {
    super(app, file);

    this.caseInsensitive = caseInsensitive;
    this.pattern = pattern;
    this.replacement = replacement;
  }

  @Override
  protected String transform(LineReader doc, String line) {
    String regex = pattern;
    // Quoting keeps $ and \ in the replacement as literal text rather than group references.
    String quotedReplacement = Matcher.quoteReplacement(replacement);
    if (caseInsensitive) {
      // The inline flag ignores case only for ASCII letters, since no Unicode case flag is set.
      regex = "(?i)" + regex;
    }
    // ^ and $ match at each line's start and end, not only at the block's.
    Pattern p = Pattern.compile(regex, Pattern.MULTILINE);
    Matcher m = p.matcher(line);

    StringBuffer out = new StringBuffer();

    // Each match raises the count, which keeps growing across all blocks and is read through
    // getReplacementCount.
    for (boolean found = m.find(); found; found = m.find()) {
      replacementCount++;
      m.appendReplacement(out, quotedReplacement);
    }
    m.appendTail(out);

    return out.toString();
  }

  @Override
  protected void positionReader(LineReader doc) {
    doc.resetPosition();
  }

  public int getReplacementCount() {
    return replacementCount;
  }
}
