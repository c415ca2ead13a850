package com.sylarel.pcis;

/**
 * Adds static helpers that parse a server specification into "name,host:port,cacheSessions" and
 * read fields back from that string.
 */
public class PCISEmbedder extends PopChartEmbedder  {

  ////////////// Constructor ///////////////////////
  public PCISEmbedder()  {
    // The constructor for the PopChart parent will be called automatically
    }       // Constructor()


  ////////////// Internal functions ///////////////////

  // Load an image from the server side, for retrieval and display
  public void retrieveImageServerSide(String pathAndFilename)  {
    // Store the name and path on the server side if retrieving the chart to be presented
    loadServerSideImage(pathAndFilename);
    }       // Method retrieveImageServerSide()

  // Save the image (chart) to file on the server.
  // The filename can be specified with a relative path from it's location on the same server
  // (i.e., 'resultsDirectory/pcsNomSeriesOut' for using the PopChart temp directory location
  //       or '/usr/local/popchart/resultsDirectory/pcsNomSeriesOut' using full path from root)
  public void saveImageAsServerSide(String filename)  {
    // Save image (chart) to file on the server
    saveImageToPopChartServer(filename, password);
    }

  public void saveImageAsServerSide(String filename, String password)  {
    // Save image (chart) to file on the server
    saveImageToPopChartServer(filename, password);
    }

  // Method to save the image (figure) to file on the (local) application server.
  // The filename can be specified with a relative path from it's location on the same server
  // (i.e., 'resultsDirectory/pcsNomSeriesOut' for using the relative application location
  //       or '/usr/local/company/pcis/resultsDirectory/pcsNomSeriesOut' using full path from root)
  public boolean saveImageAsLocally(String appServerPathLocation, String filename)  {
    // Save the image to the application server (local machine running the web app) at the requested location
    return saveImageToAppServer(appServerPathLocation, filename);
    }       // Method saveImageAsLocally()

  // Parse a server specification of the form "name(host:port/path)[cacheSessions]{weight}"
  // into "name,host:port,cacheSessions"; returns null if it cannot be parsed
  public static String getServerInfo(String serverInfoStr, boolean useGridMon) {
    // Any parse error is caught and yields null. This covers null input, a missing ')', ']' or
    // '}', and a non-numeric port, cache or weight. Example: "s1(a.b:8080/x)[2]{3}" gives
    // "s1,a.b/x:8080,2".
    try {
      int totalWeight;
      String commport, host;
      int port, cacheSessions, servers;
      // servers is fixed at 1, so only text before the first comma is read and the rest is
      // ignored.
      servers = 1;
      int[] serverWeights = new int[servers];
      int[] serverCacheSessions = new int[servers];
      int[] serverCommports = new int[servers];
      String[] serverNames = new String[servers];
      String[] serverHosts = new String[servers];

      host = "";
      totalWeight = 0;
      for (int s = 0; s < servers; s++) {
        port = 0;
        int si = serverInfoStr.indexOf(',');
        if (si == -1) si = serverInfoStr.length();
        String serverSpec = serverInfoStr.substring(0, si);
        if (s < servers-1) {
          serverInfoStr = serverInfoStr.substring(si+1);
        }
        // section to get the commport information in parentheses
        int commpos1 = serverSpec.indexOf('(');
        // With no parentheses the host is "" and the port 0, giving "name,:0,1" with default cache
        // and weight.
        if (commpos1 == -1) {
          host = "";
        } else {
          int commpos2 = serverSpec.indexOf(')');
          commport = serverSpec.substring(commpos1+1,commpos2).trim();
          // start section to extract host from the commport information
          if (commport.indexOf('.') != -1) {
            if (commport.indexOf("http://") == 0) {
              commport = commport.substring(7);
            }
            int commpos3 = commport.indexOf(':'); // check for colon separating host from port
            if (commpos3 != -1) {  // port is specified
              host = commport.substring(0,commpos3).trim();
              commport = commport.substring(commpos3+1).trim();
              // string for host and commport along with filename, as expected by PopChart server
              int commportpos = commport.indexOf('/');
              if (commportpos >= 0) {
                // The path after the port moves onto the host; "a.b:8080/x" gives host "a.b/x" and
                // port "8080".
                host = host + commport.substring(commportpos);
                commport = commport.substring(0,commportpos);
              }
            } else {
              // A host with no port gets port 0, giving "name,a.b:0,1".
              host = commport;
              commport = null;
            }
          }
          if (commport != null) {
            port = Integer.parseInt(commport);
          }
          // end section to extract host from the commport information
          // now remove the extracted commport information (and parentheses) from the server string
          serverSpec = serverSpec.substring(0,commpos1) + serverSpec.substring(commpos2+1);
        }

        int cachepos = serverSpec.indexOf('[');
        if (cachepos == -1) {
          // If "[n]" is missing, one cache session is used.
          cacheSessions = 1;
        } else {
          int cachepos2 = serverSpec.indexOf(']');
          cacheSessions = Integer.parseInt(serverSpec.substring(cachepos+1,cachepos2).trim());
          serverSpec = serverSpec.substring(0,cachepos) + serverSpec.substring(cachepos2+1);
        }

        int wp = serverSpec.indexOf('{');
        int weight;
        if (wp != -1) {
          weight = Integer.parseInt(serverSpec.substring(wp+1,serverSpec.indexOf('}')).trim());
          // Everything from '{' on is dropped, including any text after '}'.
          serverSpec = serverSpec.substring(0,wp);
        } else {
          weight = 1;
        }
        totalWeight += weight;
        serverWeights[s] = weight;
        serverHosts[s] = host;
        serverCommports[s] = port;
        serverCacheSessions[s] = cacheSessions;
        serverNames[s] = serverSpec.trim();
      }

      // pick a server at random according to the weights
      double sel = Math.random() * totalWeight;
      // With one server, sel lies in [0, weight), so the loop stops at index 0. A weight of 0 also
      // stops there because 0 <= 0.
      int i = 0;
      double sumw = 0;
      for (;;) {
        sumw += serverWeights[i];
        if (sel <= sumw) break;
        i++;
      }
      return serverNames[i] + "," + serverHosts[i] + ":" + serverCommports[i] + ","
             + serverCacheSessions[i];
    } catch (Exception e) {
      return(null);
    }
  }

  /**
   * Expects getServerInfo output. It returns null when ":0" follows the first comma, meaning no
   * parentheses were given. Otherwise it returns the host before the last colon, minus any path;
   * "s1,a.b/x:8080,2" gives "a.b".
   */
  public static String getCommPortHost(String serverInfo) {
    int comma1 = serverInfo.indexOf(',');
    if (serverInfo.substring(comma1+1,comma1+3).equals(":0") ) {
         return null;
    } else {
      String serverA = serverInfo.substring(comma1+1,serverInfo.indexOf(',',comma1+1));
      String result = serverA.substring(0,serverA.lastIndexOf(':'));
      if (result.length() > 0) {
        int pos = result.indexOf('/'); // check for filename separating host from the port
        if (pos >= 0) {
          result = result.substring(0,pos);
        }
      } else {
        serverA = serverInfo.substring(0,serverInfo.indexOf(','));  // acquire serverA string & strip out server URL
        int scheme = serverA.indexOf("//");
        result = serverA.substring(scheme == -1 ? 0 : scheme + 2);
        int pos = result.indexOf(':'); // check for colon separating host from the port
        if (pos >= 0) {
          result = result.substring(0,pos);
        } else {
          pos = result.indexOf('/'); // check for filename separating host from the port
          if (pos >= 0) {
            result = result.substring(0,pos);
          }
        }
      }
      return result;
    }
  }

  /**
   * Always returns an empty string.
   */
  public static String getCommPortSuffix(String serverInfo) {
    return "";
  }

  public static String getServerName(String serverInfo) {
    return serverInfo.substring(0,serverInfo.indexOf(','));
  }

  /**
   * Expects getServerInfo output.
   */
  public static int getCommPortNumber(String serverInfo) {
    if (serverInfo.indexOf(",:0,") >= 0) {
        String serverA = serverInfo.substring(0,serverInfo.indexOf(','));
        int scheme = serverA.indexOf("//");
        serverA = serverA.substring(scheme == -1 ? 0 : scheme + 2);
        int poscolon = serverA.indexOf(':');
        if (poscolon == -1) {
        return 80;    // no colon: default port
        } else {
        String port = serverA.substring(poscolon+1);
        poscolon = port.indexOf('/');  // check for filename separating host from the port
        if (poscolon >= 0) {
          port = port.substring(0,poscolon);
        }
        return Integer.parseInt(port);
        }
    } else if (serverInfo.indexOf(":0,",serverInfo.indexOf(',')) >= 0) {
    // A host given without a port, as in "name,a.b:0,1", defaults to 80.
    return 80;
    } else {
      // Otherwise the port is the number after the last colon of the second field;
      // "s1,a.b/x:8080,2" gives 8080.
      String serverB = serverInfo.substring(serverInfo.indexOf(','),serverInfo.indexOf(',',serverInfo.indexOf(',')+1));
      return Integer.parseInt(serverB.substring(serverB.lastIndexOf(':')+1));
    }
  }

  /**
   * Always returns an empty string.
   */
  public static String getCacheSegment(String serverInfo) {
    return "";
  }


  ///////////////// PCISEmbedder public  methods ///////////////////////


  public void setOutputToGIF() {
    super.setImageType("gif");
    }       // Method setOutputToGIF()

  public void setOutputToPNG() {
    super.setImageType("png");
    }       // Method setOutputToPNG()

  public void setOutputToFLASH() {
    super.setImageType("flash");
    }       // Method setOutputToFLASH()

  public void setOutputToFLASHWithFallback(boolean strict) {
    // First set the image type to FLASH
    super.setImageType("flash");

    if (strict) this.setFallbackType("strict");
    else this.setFallbackType("loose");
    }       //  Method setOutputToFLASHWithFallback()

  public void setOutputToSVG() {
    super.setImageType("svg");
    }       // Method setOutputToSVG()

  public void setOutputToSVGWithFallback(boolean strict) {
    // First set the image type to SVG
    super.setImageType("svg");

    if (strict) this.setFallbackType("strict");
    else this.setFallbackType("loose");
    }       //  Method setOutputToSVGWithFallback()

  public void setOutputToWBMP() {
    super.setImageType("wbmp");
    }       // Method setOutputToWBMP()

  /**
   * Same mapping as the bean: "always" clears makeFullRequest and "never" sets it.
   */
  public void setUseCommPortAlways() {
    // Set the default behavior in recognition of requirements for PCIS
    makeFullRequest = false;
    }       // Method setUseCommPortAlways()

  public void setUseCommPortNever() {
    // Set the default behavior in recognition of requirements for PCIS
    makeFullRequest = true;
    }       // Method setUseCommPortNever()

  /**
   * makeFullRequest is set to true along with storing the size.
   */
  public void setUseCommPortIfOverLength(int requestSize) {
    // Make this a full request
    makeFullRequest = true;
    // Store the size of the request to make this request on
    maxRequestLength = requestSize;
    }       // Method setUseCommPortIfOverLength()

  // Server info specification parameter
  public void setServerInfo(String serverInfoStr) {
       // A spec that fails to parse assigns no field and is reported as the request's error.
       String serverInfo = getServerInfo(serverInfoStr,false);
       if (serverInfo == null) {
         error = true;
         errorString = "<b>ERROR: Invalid server info</b>";
         return;
       }
       externalServerAddress = getServerName(serverInfo);
       commportHost = getCommPortHost(serverInfo);
       commportPort = getCommPortNumber(serverInfo);
    }       // Method setServerInfo()

  // Set a language to use for the text description.
  // Retrieve the text description after render.
  public void setReturnTextDescription(String language)  {
    setReturnDescriptiveLink(language);
    }       // Method setReturnTextDescription()

  public void setCacheSegment(int cacheSegment) {
    // This function has no effect with PCIS
    }       // Method setCacheSegment()

  // Indicate we will or will not be using load balancing
  public void setUseLoadBalancing(boolean useLoadBalancing)  {
    // This function has no effect with PCIS
    }       // Method setUseLoadBalancing()

  // Enable returning of graphical log data -- use password variable
  public void setReturningGraphicalLog() {
    // This passes the field back to itself, so only useLogData changes.
    setReturningGraphicalLog(password);
    }

  public void setReturningGraphicalLog(String password) {
    useLogData = true;
    this.password = password;
    }

  public void setExtraPCISCommands(String extraCommands)  {
    // Add any user-specified commands to the PopChart Extended String
    this.setExtraPCSCommands(extraCommands);
    }       // Method setExtraPCISCommands()

  // Retrieve the PCISEmbedder version number
  public String getPCISEmbedderVersion() {
    return this.getPopChartEmbedderVersion();
    }       // Method getPCISEmbedderVersion()
}
