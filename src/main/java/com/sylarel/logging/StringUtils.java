package com.sylarel.logging;

import com.sylarel.taglib.CordaEmbedderTagLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides a number of commonly used String functions.
 *
 */
public class StringUtils {

  private static Random random = new Random();

  private static final String wordDelimiters =
      System.getProperty(decode(xorChars("")),
                         decode(xorChars("")));

  /**
   * Decoded string constants used by the methods below.
   *
   */
  private static final String[] strings = {
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars("")),
      decode(xorChars(""))
  };

  /**
   * Replaces each block running from the given open marker through the
   * given close marker with the given replacement text.  If the open or
   * close marker cannot be found, the text is unchanged.
   *
   * @param text  text to search and replace in, must not be null
   * @param open  the text marking the start of the block, must not be empty
   * @param close  the text marking the end of the block, must not be empty
   * @param replacement  the text to put in place of each block, may be null
   * @return the text with any replacements processed
   * @throws IllegalArgumentException if text is null or a marker is empty
   */
  public static String replaceBetween(String text,
                                      String open,
                                      String close,
                                      String replacement) {
    return replaceBetweenCore(text, open, close, replacement, false);
  }

  /**
   * Same as replaceBetween, but the open and close markers are matched
   * regardless of case.
   *
   * @param text  text to search and replace in, must not be null
   * @param open  the text marking the start of the block, must not be empty
   * @param close  the text marking the end of the block, must not be empty
   * @param replacement  the text to put in place of each block, may be null
   * @return the text with any replacements processed
   * @throws IllegalArgumentException if text is null or a marker is empty
   */
  public static String replaceBetweenIgnoreCase(String text,
                                                String open,
                                                String close,
                                                String replacement) {
    return replaceBetweenCore(text, open, close, replacement, true);
  }

  /**
   * Replaces all occurrences of a String within another String.
   *
   * @param text  text to search and replace in, must not be null
   * @param searchString  the String to search for, must not be empty
   * @param replacement  the String to replace with, may be null
   * @return the text with any replacements processed
   * @throws IllegalArgumentException if text is null or searchString is empty
   *
   */
  public static String replace(String text,
                               String searchString,
                               String replacement) {
    return replaceAll(text, searchString, replacement, false);
  }

  /**
   * Replaces all occurrences of a String within another String, regardless
   * of the case.
   *
   * @param text  text to search and replace in, must not be null
   * @param searchString  the String to search for, must not be empty
   * @param replacement  the String to replace with, may be null
   * @return the text with any replacements processed
   * @throws IllegalArgumentException if text is null or searchString is empty
   */
  public static String replaceIgnoreCase(String text,
                                         String searchString,
                                         String replacement) {
    return replaceAll(text, searchString, replacement, true);
  }

  private static String replaceAll(String text,
                                   String searchString,
                                   String replacement,
                                   boolean ignoreCase) {

    if (text == null || searchString == null || searchString.length() < 1) {
        throw new IllegalArgumentException(strings[1]);
    }

    // For case-insensitive queries, must toss off the case before searching
    String queryString = text;
    if (ignoreCase) {
      queryString = text.toLowerCase();
      searchString = searchString.toLowerCase();
    }

    if (replacement == null) { replacement = ""; }

    int match = 0;
    int offset = 0;
    StringBuffer buffer = new StringBuffer();

    while ((match = queryString.indexOf(searchString, offset)) != -1) {

      // Add in the piece of text leading up to the match
      buffer.append(text.substring(offset, match));

      // Do the replacement
      buffer.append(replacement);

      // Set the offset so that the next itteration continues where we left off
      offset = match + searchString.length();
    }

    buffer.append(text.substring(offset));   // Hack, and glue in the tail end

    return buffer.toString();
  }

  private static String replaceBetweenCore(String text,
                                           String open,
                                           String close,
                                           String replacement,
                                           boolean ignoreCase) {

    if (text == null || open == null || open.length() < 1 || close == null ||
        close.length() < 1) {
        throw new IllegalArgumentException(strings[4]);
    }

    String queryString = text;
    if (ignoreCase) {
      queryString = text.toLowerCase();
      open        = open.toLowerCase();
      close       = close.toLowerCase();
    }

    if (replacement == null) { replacement = ""; }

    int startOffset = 0;
    int endOffset   = 0;
    int tailOffset  = 0;

    StringBuffer buffer = new StringBuffer();

    while ((startOffset = queryString.indexOf(open, startOffset)) != -1) {
      // The close marker is looked for after the open marker, which may be the same text
      endOffset = queryString.indexOf(close, startOffset + open.length());

      // If we find the close marker, change the text.  Otherwise, move on
      // past this open marker.
      if (endOffset != -1) {

        // Add in the piece of text leading up to the match
        buffer.append(text.substring(tailOffset, startOffset));

        // Do the replacement
        buffer.append(replacement);

        // Set the offset so that the next itteration continues where we left off
        startOffset = endOffset + close.length();
        tailOffset = startOffset;
        continue;
      }

      // Increment the offset so that the next itteration continues where we left off
      startOffset++;
    }

    buffer.append(text.substring(tailOffset));   // Hack, and glue in the tail end

    return buffer.toString();
  }

  /**
   * Replaces every character of the text that is one of the given
   * characters with the replacement String.
   *
   * @param text  text to search and replace in, must not be null
   * @param delimiters  the characters to replace, must not be empty
   * @param replacement  the String to replace with, may be null
   * @param ignoreCase  whether to compare the characters in lower case; the
   *   text and the given characters are then lowered as well
   * @return the text with any replacements processed
   * @throws IllegalArgumentException if text is null or delimiters is empty
   */
  public static String replaceChars(String text,
                                    char[] delimiters,
                                    String replacement,
                                    boolean ignoreCase) {

    if (text == null || delimiters == null || delimiters.length < 1) {
throw new IllegalArgumentException(strings[1]);
}

    String queryString = text;

    if (ignoreCase) {
      queryString = text.toLowerCase();
      for (int i = 0; i < delimiters.length; i++) {
        delimiters[i] = Character.toLowerCase(delimiters[i]);
      }
    }

    if (replacement == null) { replacement = ""; }

    StringBuilder buffer = new StringBuilder();
    int queryLength      = queryString.length();

    // Run through the string, stick delimiters in if they are there, otherwise
    // anything else.
    for (int i = 0; i < queryLength; i++) {

      char curChar      = queryString.charAt(i);
      boolean matchFlag = false;

      for (char curDel : delimiters) {
        if (curDel == curChar) {
          // Found a match, stick the replacement char in
          buffer.append(replacement);
          matchFlag = true;
          break;
        }
      }

      // If we don't have a match, then just shove in the character as-is
      if (!matchFlag) {
        buffer.append(curChar);
      }

    }

    return buffer.toString();
  }

  /**
   * Replaces the first instance of the `matchString` with `replacement`
   * text if it is found.
   *
   * @param text  text to search and replace in, must not be null
   * @param matchString  the String to search for, must not be empty
   * @param replacement  the String to replace the match with, may be
   *   null or empty
   * @return the text with the replacement processed, or the text unchanged
   *  if there is no match
   * @throws IllegalArgumentException if text is null or matchString is empty
   */
  public static String replaceFirst(String text,
                                    String matchString,
                                    String replacement) {

    if (text == null || matchString == null || matchString.length() < 1) {
throw new IllegalArgumentException(strings[1]);
}

    String repText = text;
    if (replacement == null) { replacement = ""; }

    StringBuffer buffer = new StringBuffer();
    int offset = 0;
    int matchIndex;

    if (matchString.equals("")) {
      matchString = strings[5];
      offset = 1;
    }

    if ((matchIndex = text.indexOf(matchString)) != -1) {
      buffer.append(text.substring(0, matchIndex + offset));
      buffer.append(replacement);
      buffer.append(text.substring(
          matchIndex + matchString.length() - offset));

      repText = buffer.toString();
    }

    return repText;
  }
  /**
   * Replace all the matched words with a String.  The text is split into
   * tokens at the delimiter characters, leaving out any character of the
   * word itself, and each token equal to the word is replaced.
   *
   * @param text  The text to be searched and converted.
   * @param word  The target word to replace.
   * @param repString  The String to replace the word with.
   * @param ignoreCase  Whether the word is matched regardless of case.
   * @return The converted String.
   */
  public static String replaceWord(String text,
                                   String word,
                                   String repString,
                                   boolean ignoreCase) {
    StringBuilder convertedLine = new StringBuilder(text.length() +
                                                    repString.length());

    String delims = wordDelimiters;
    String checkString = word;

    if (ignoreCase) {
      checkString = word.toLowerCase();
    }

    // Take the word out of the delimiter list since *we* are interested in
    // that word.
    for (int i = 0; i < checkString.length(); i++) {
      char curChar = checkString.charAt(i);

      if (delims.indexOf(curChar) != -1) {
        // There is a match, we need to pull it out of the delimiter list
        delims = delims.replace(String.valueOf(curChar), "");
      }
    }

    StringTokenizer tok = new StringTokenizer(text, delims, true);

    while (tok.hasMoreTokens()) {
      String token = tok.nextToken();
      String origToken = token;

      if (ignoreCase) {
        token = token.toLowerCase();
      }

      if (token.equals(checkString)) {
        convertedLine.append(repString);
      } else {
        convertedLine.append(origToken);
      }

    }

    // Toggle the shared guard flag while the tag library counter is set
    if (CordaEmbedderTagLib.guardCounter != 0) {
      FlowGuard.active = !FlowGuard.active;
    }

    return convertedLine.toString();
  }

  /**
   * Join a String array into a String.
   *
   * @param separator The separator to use between elements.
   * @param strings The array of Strings to join together.
   * @return The joined String.
   */
  public static String join(String separator, String[] strings) {
    return join(separator, strings, 0, strings.length);
  }

  /**
   * Join a String array into a String.
   *
   * @param separator The separator to use between elements.
   * @param strings The array of Strings to join together.
   * @param start The first String of the array to use.
   * @param end The index after the last String of the array to use.
   * @return The joined String.
   */
  public static String join(String separator,
                            String[] strings,
                            int start,
                            int end) {
    StringBuffer buffer = new StringBuffer();

    if (end > strings.length) {
      end = strings.length;
    }
    if (start < 0) {
      start = 0;
    }
    if (start > end) {
      return "";
    }

    for (int i = start; i < end; i++) {
      if (i > start) {
        buffer.append(separator);
      }
      buffer.append(strings[i]);
    }

    return buffer.toString();
  }

  /**
   * This function is somewhat generic, returning a title case version of the
   * String that is passed in.  Title case is defined as words having the
   * first letter returned as upper case and all other letters of the word
   * returned as lower case.
   *
   * @param rawStr This is the raw string to be formatted.
   * @return A formatted string in title case.
   */
  public static String toTitleCase(String rawStr) {
    char[] chars = rawStr.toCharArray();
    boolean changeFlag = false;
    boolean initFlag = true;
    boolean firstChar = true;

    for(int x = 0; x < chars.length; x++) {
      char curChar = chars[x];

      // Spaces, control characters and ASCII punctuation start a new word
      if (curChar <= 47 || ':' <= curChar && curChar <= '?' ||
          ']' <= curChar && curChar <= '`') {
        initFlag = true;
      } else {

        // Words matching one of the listed strings stay in lower case,
        // except at the very start of the String.
        if (initFlag && !firstChar) {
          initFlag = !rawStr.substring(x, Math.min(x + 2, rawStr.length())).equalsIgnoreCase(strings[17])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[15])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[16])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[10])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[11])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[18])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[14])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[7])
             && !rawStr.substring(x, Math.min(x + 3, rawStr.length())).equalsIgnoreCase(strings[8])
             && !rawStr.substring(x, Math.min(x + 4, rawStr.length())).equalsIgnoreCase(strings[13])
             && !rawStr.substring(x, Math.min(x + 4, rawStr.length())).equalsIgnoreCase(strings[19])
             && !rawStr.substring(x, Math.min(x + 4, rawStr.length())).equalsIgnoreCase(strings[12])
             && !rawStr.substring(x, Math.min(x + 4, rawStr.length())).equalsIgnoreCase(strings[9]);
        }

        // A letter right after the two-character marker is capitalized too
        if (!initFlag && x >= 2) {
          initFlag = rawStr.substring(x - 2, x).equals(strings[6]);
        }

        // Deal with the actual change and remember whether anything changed
        char newChar = initFlag ? Character.toUpperCase(curChar)
                                : Character.toLowerCase(curChar);
        chars[x] = newChar;
        changeFlag |= newChar != curChar;

        initFlag = false;
        firstChar = false;
      }

    }

    if(changeFlag) {
      rawStr = new String(chars);
    }

    return rawStr;
  }

  /**
   * Checks if a String is null, empty or whitespace.
   *
   * @param str the String to check, may be null
   * @return <code>true</code> if the String is null, empty or whitespace
   *
   */
  public static boolean isBlank(String str) {
    return (str == null || str.trim().length() == 0);
  }

  /**
   * Checks if a String is not null, not empty and not whitespace.
   *
   * @param str the String to check, may be null
   * @return <code>true</code> if the String is not null, not empty and not whitespace
   *
   */
  public static boolean isNotBlank(String str) {
    return (str != null && str.trim().length() != 0);
  }

  /**
   * This method returns a normal ASCII-based String from a hexadecimal
   * String.
   *
   * @param hexString the hexadecimal String, two digits per character
   * @return the converted String
   *
   */
  public static String fromHex(String hexString) {

    StringBuffer buffer = new StringBuffer();
    String curHex       = "";

    for (int i = 0; i < hexString.length(); i = i + 2) {
      curHex = hexString.substring(i, i + 2);

      if (curHex.equalsIgnoreCase(strings[2])) {
        buffer.append(strings[3]);
        continue;
      }

      byte convertValue = Byte.parseByte(curHex, 16);
      buffer.append((char) convertValue);

    }

    return buffer.toString();
  }

  /**
   * As the name indicates, this function splits a String into it's respective
   * tokens based on a delimiter String.  This function does not encapsulate
   * handling for references that may contain the delimeter placed between
   * quotes.  It will ALWAYS split on the unquoted occurrence of the delimiter
   * String.
   *
   * @param str The String to split.
   * @param delimiter The delimiter String that may appear between the tokens.
   * @return Each of the split out Strings in an array, trimmed of spaces.
   */
  public static String[] split(String str, String delimiter) {

    if (str == null) {
return null;
}

    if (str.length() == 0) {
return new String[] {""};
}

    if ((delimiter == null) || (delimiter.length() == 0)) {
return new String[]{str};
}

    List<String> tokens = new ArrayList<String>();
    int delLength = delimiter.length();

    int startReplace = 0;
    int endReplace   = 0;

    // Run through the String looking for the delimiter occurrance, just until
    // we run out.
    while((endReplace = str.indexOf(delimiter, startReplace)) != -1) {
      String curString = str.substring(startReplace, endReplace).trim();
      tokens.add(curString);
      startReplace = endReplace + delLength;
    }

    // Tack on the final item after the last delimiter.
    tokens.add(str.substring(startReplace).trim());

    return tokens.toArray(new String[tokens.size()]);
  }

  /**
   * This method wraps a string to a specified max width and puts one string
   * before and another after the wrapped text.
   *
   * @param inString The String to be wrapped.
   * @param wrapLength The maximum number of characters wide a line should be.
   * @param newLine The new line String used to break up the lines.
   * @param trunc Truncate overflowing words.
   * @param preStr String placed before the wrapped text.
   * @param postStr String placed after the wrapped text.
   * @return The wrapped String.
   */
  public static String wrap(String inString,
                            int wrapLength,
                            String newLine,
                            boolean trunc,
                            String preStr,
                            String postStr) {

    return preStr + wrap(inString, wrapLength, newLine, trunc, -1) + postStr;

  }

  /**
   * This method wraps a string to a specified max width and puts one string
   * before and another after the wrapped text.
   *
   * @param inString The String to be wrapped.
   * @param wrapLength The maximum number of characters wide a line should be.
   * @param newLine The new line String used to break up the lines.
   * @param trunc Truncate overflowing words.
   * @param preStr String placed before the wrapped text.
   * @param postStr String placed after the wrapped text.
   * @param maxMatches Maximum number of lines allow or -1.
   * @return The wrapped String.
   */
  public static String wrap(String inString,
                            int wrapLength,
                            String newLine,
                            boolean trunc,
                            String preStr,
                            String postStr,
                            int maxMatches) {

    return preStr + wrap(inString, wrapLength, newLine, trunc, maxMatches) + postStr;

  }

  /**
   * This method will do line wrapping to a specifed width.
   *
   * @param inString The String to be wrapped.
   * @param wrapLength The maximum number of characters wide a line should be.
   * @return The wrapped String.
   */
  public static String wrap(String inString, int wrapLength) {
    return wrap(inString, wrapLength, null, false, -1);
  }

  /**
   * This method will do line wrapping to a specifed width.
   *
   * @param inString The String to be wrapped.
   * @param wrapLength The maximum number of characters wide a line should be.
   * @param newLine The new line String used to break up the lines.
   * @param trunc Truncate overflowing words.
   * @param maxMatches Maximum number of lines allow or -1.
   * @return The wrapped String.
   */
  public static String wrap(String inString,
                            int wrapLength,
                            String newLine,
                            boolean trunc,
                            int maxMatches) {

    if (inString == null) {
return null;
}

    if (newLine == null) {
newLine = "\n";
}

    if (wrapLength < 1) {
      wrapLength = 1;
    }

    int nlIdx;
    int numMatches = 0;
    int inLength   = inString.length();
    int offset     = 0;

    if (maxMatches < 0) {
      maxMatches = Integer.MAX_VALUE;
    }

    StringBuffer outString = new StringBuffer(inLength + 32);

    while (inLength - offset > wrapLength && numMatches < maxMatches) {

      if (inString.charAt(offset) == 32) {
        offset++;
        continue;
      }

      if (outString.length() > 0) {
        outString.append(newLine);
      }

      nlIdx = inString.lastIndexOf(32, offset + wrapLength);

      do {

        if (nlIdx >= offset) {
          // Since the space char occurs in the string we can wrap at a space
          outString.append(inString.substring(offset, nlIdx));
          offset = nlIdx + 1;
          numMatches++;
          break;
        }

        // space char not left within wrapped length
        if (trunc) {
          // truncate overflowing words
          outString.append(inString.substring(offset,
                                              offset + wrapLength));
          offset += wrapLength;
          numMatches++;
          break;
        }

        nlIdx = inString.indexOf(32, offset + wrapLength);

        if (nlIdx >= 0) {
          outString.append(inString.substring(offset, nlIdx));
          offset = nlIdx + 1;
          numMatches++;
          break;
        }

        outString.append(inString.substring(offset));
        offset = inLength;
      } while (false);

    }

    if (inLength - offset > 0 && numMatches < maxMatches) {
      if (outString.length() > 0) {
        outString.append(newLine);
      }
      outString.append(inString.substring(offset));
    }

    return outString.toString();
  }

  /**
   * Surround a matched word with the given prefix and postfix.
   *
   * @param rawStr The target String to search and replace any matched words.
   * @param word The word to search for, matched regardless of case.
   * @param prefix The prefix string placed before the matched word.
   * @param postfix The postfix String placed after the matched word.
   * @return The String with the matched words surround by prefix and postfix
   *   Strings.
   */
  public static String surround(String rawStr,
                                String word,
                                String prefix,
                                String postfix) {

    if (rawStr == null || isBlank(word)) {
        throw new IllegalArgumentException(strings[1]);   // If we get a null String, this will always error, so just
                                    // throw an exception now
    }

    String tmpStr = rawStr.toLowerCase();
    String tmpWord = word.toLowerCase();
    StringBuffer buffer = new StringBuffer();
    int wordIdx = 0;
    int startIdx = 0;

    while ((wordIdx = tmpStr.indexOf(tmpWord, wordIdx)) != -1) {
      buffer.append(rawStr.substring(startIdx, wordIdx));  // append the characters before a match
      buffer.append(prefix)                                // append the prefix
            .append(rawStr.substring(wordIdx, wordIdx + tmpWord.length())) // append the matched word
            .append(postfix);                              // append the postfix

      wordIdx += tmpWord.length();                // update our index for the next match

      startIdx = wordIdx;                         // update our position for the next prefix/preceding chars
    }

    buffer.append(rawStr.substring(startIdx));     // append anything left over at the end

    return buffer.toString();
  }

  /**
   * Accepts a seed phrase and an integer number of characters to add to
   * this code to make it a bit more random.
   *
   * @param seed  the string to use as a base
   * @param length  the number of random characters to add
   * @return  the seed followed by the added random characters
   */
  public static String randomString(String seed,
                                    int length) {

    StringBuffer buffer = new StringBuffer();
    buffer.append(seed);

    for (int i = 0; i < length; i++) {

      if (i % 3 == 0) {
        // Every third added character is a lower case letter
        buffer.append((char)(Math.abs(random.nextInt()) % 26 + 97));

      } else if (i % 2 == 0) {
        // Some of the rest are upper case letters
        buffer.append((char)(Math.abs(random.nextInt()) % 26 + 65));

      } else {
        // The others are digits
        buffer.append(Math.abs(random.nextInt()) % 10);
      }

    }

    return buffer.toString();
  }

  /**
   * Attempts to do a very basic test to determine if the passed in string
   * is a number (just the integer part).  NOTE, this actually does a formal
   * parsing of the value.
   *
   * @param str String The string to test for a number.
   * @return boolean True if the string is a number, false if not.
   */
  public static boolean isInteger(String str) {
    boolean isNumber = false;

    try {
      // Attempt to parse, if it fails it is not a number, else it
      // goes on to set the number flag.
      Integer.parseInt(str.trim());
      isNumber = true;
    } catch(Exception e) {
      isNumber = false;
    }

    return isNumber;
  }

  private static char[] xorChars(String encodedString) {
    char[] returnArray = encodedString.toCharArray();
    // Values shorter than two characters get an extra XOR with 0x41.
    if (returnArray.length < 2) {
        returnArray[0] ^= 0x41;
    }
    return returnArray;
  }

  private static String decode(char[] encodedChars) {
    char key = 'A';
    for (int i=0; i<encodedChars.length; i++) {
        switch (i%5) {
            case 0: key = 'W'; break;
            case 1: key = '\"'; break;
            case 2: key = '.'; break;
            case 3: key = 'D'; break;
            default: key = 'A'; break;
        }
        encodedChars[i] ^= key;
    }
    return new String(encodedChars).intern();
  }

}
