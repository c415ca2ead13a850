/*
 * Collects chart settings from setter calls and from the nested body tags into one
 * PopChartEmbedder, then prints that embedder's HTML into the page when the tag closes. Setters
 * and the child tags' doEndTag calls all write into the same graph field, so a value counts only
 * if it arrives before this tag's doEndTag. Many setters refuse null or blank text and print a
 * note about it only when a debug flag is on, while the boolean setters treat null as true. Once
 * the HTML is written, the embedder and both debug flags are reset.
 */
package com.sylarel.taglib;

import com.sylarel.pcis.PopChartEmbedder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class PopChartTagLib extends BodyTagSupport{

  /**
   * Receives every setting for the current use of the tag; doEndTag replaces it after writing, so
   * settings from one use do not carry into the next use of a reused handler.
   */
  PopChartEmbedder graph = new PopChartEmbedder();

  /**
   * With debug on, rejected values are printed; debugVerbose also prints accepted ones. A flag
   * only affects setters that run after it is set, and both flags are cleared in doEndTag.
   */
  protected boolean debug = false;
  protected boolean debugVerbose = false;

  /**
   * Parses the text as a whole number of pixels; negatives are skipped and null or unparseable
   * text throws inside the try, so the previous width stays. For example "300" sets 300, while
   * "-5" and "300px" leave it unchanged.
   */
  public void setWidth(String width){
    try{

      int tmpWidth = Integer.parseInt(width);
      if (tmpWidth >= 0)
        graph.width = tmpWidth;

      if (debugVerbose)
        System.out.println("TagLib DV: width has been set to '" + width + "'.");

    }catch(Exception e){
      if (debug||debugVerbose) System.out.println("TagLib Exception " + e + ": caught when setting width to '" + width + "'.");
    }
  }

  /**
   * Same rules as setWidth: "250" sets 250, while a negative or non-numeric value keeps the
   * previous height.
   */
  public void setHeight(String height){
    try{
      int tmpHeight = Integer.parseInt(height);
      if (tmpHeight >= 0)
        graph.height = tmpHeight;

      if (debugVerbose)
        System.out.println("TagLib DV: height has been set to '" + height + "'.");

    }catch(Exception e){
      if (debug||debugVerbose) System.out.println("TagLib Exception " + e + ": caught when setting height to '" + height + "'.");
    }
  }

  /**
   * Stored as text rather than parsed, so a value such as "100%" passes; null or whitespace-only
   * text is refused and the previous value kept.
   */
  public void setHtmlWidth(String width){
    if (width!=null && width.trim().length()>0){
      graph.htmlWidth = width;
      if (debugVerbose)
        System.out.println("TagLib DV: htmlWidth has been set to '" + width + "'.");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for htmlWidth is null.");
    }
  }

  /**
   * Same check as setHtmlWidth, and the accepted text is stored untrimmed.
   */
  public void setHtmlHeight(String height){
    if (height!=null && height.trim().length()>0){
      graph.htmlHeight = height;
      if (debugVerbose)
        System.out.println("TagLib DV: htmlHeight has been set to '" + height + "'.");
    }else {
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for htmlHeight is null.");
    }
  }

  /**
   * Only null or text equal to "true" ignoring case turns the flag on; anything else, including "
   * true" with a space, turns it off. The confirmation line prints whether or not debugging ends
   * up on.
   */
  public void setDebug(String debug){
    if (debug==null || debug.equalsIgnoreCase("true")){
      this.debug=true;
    }else{
      this.debug=false;
    }
    System.out.println("TabLib DEBUG: Debug has been set to '" + debug + "'.");
  }

  /**
   * Parses the same way as setDebug; debugVerbose alone is enough for the rejection messages,
   * since they test debug or debugVerbose.
   */
  public void setDebugVerbose(String debugVerbose){
    if (debugVerbose==null || debugVerbose.equalsIgnoreCase("true")){
      this.debugVerbose=true;
    }else{
      this.debugVerbose=false;
    }
    System.out.println("TagLib DV: Debug verbose has been set to '" + debugVerbose + "'.");
  }

  /**
   * As in every boolean setter here, a null value counts as true.
   */
  public void setAppendServerInfoSlash(String appendServerInfoSlash){
    if (appendServerInfoSlash==null || appendServerInfoSlash.equalsIgnoreCase("true")){
      graph.appendServerInfoSlash=true;
    }else{
      graph.appendServerInfoSlash=false;
    }
    if (debugVerbose)
      System.out.println("TagLib DV: appendServerInfoSlash has been set to '" + appendServerInfoSlash + "'.");
  }

  public void setUseCache(String useCache){
    if (useCache==null || useCache.equalsIgnoreCase("true")){
      graph.useCache=true;
    }else{
      graph.useCache=false;
    }
    if (debugVerbose)
      System.out.println("TagLib DV: useCache has been set to '" + useCache + "'.");
  }

  /**
   * Only null is refused; an empty name would be forwarded, though the PCXML tag filters empty
   * sources out before calling.
   */
  public void loadPCXML(String pcxmlFile){
    if (pcxmlFile!=null){
      graph.loadPCXML(pcxmlFile);
      if (debugVerbose)
        System.out.println("TagLib DV: Method 'pcxml' has been called with 'source' file parameter '" + pcxmlFile + "'.");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: Method 'pcxml' has been called with the value of 'source' as null.");
    }
  }

  /**
   * Inline text is forwarded unchanged and untrimmed; only null is refused.
   */
  public void addPCXML(String pcxml){
    if (pcxml!=null){
      graph.addPCXML(pcxml);
      if (debugVerbose)
        System.out.println("TagLib DV: Method pcxml has been called with pcxml of '" + pcxml + "'.");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: Method pcxml has been called with pcxml of 'null'.");
    }
  }

  /**
   * Assigned without any check, unlike most setters here, so null or blank text overwrites an
   * earlier value.
   */
  public void setImageType(String imageType){
    graph.imageType=imageType;
    if (debugVerbose)
      System.out.println("TagLib DV: imageType has been set to '" + imageType + "'.");
  }

  /**
   * Also assigned unchecked: null replaces any earlier fallback.
   */
  public void setFallback(String fallback){
    graph.fallback=fallback;
    if (debugVerbose)
      System.out.println("TagLib DV: fallback has been set to '" + fallback + "'.");
  }

  /**
   * The address is trimmed before it reaches the embedder, and goes through its setter method
   * rather than a direct field write.
   */
  public void setClusterMonitorAddress(String clusterMonitorAddress){
    if (clusterMonitorAddress!=null && clusterMonitorAddress.trim().length()>0){
      graph.setClusterMonitorAddress(clusterMonitorAddress.trim());
      if (debugVerbose)
        System.out.println("TagLib DV: clusterMonitorAddress has been set to '" + clusterMonitorAddress + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'clusterMonitorAddress' is either null or empty.");
    }
  }

  /**
   * Trimmed before storing, so " host " is stored as "host"; blank text leaves the earlier
   * address.
   */
  public void setExternalServerAddress(String externalServerAddress){
    if (externalServerAddress!=null && externalServerAddress.trim().length()>0){
      graph.externalServerAddress=externalServerAddress.trim();
      if (debugVerbose)
        System.out.println("TagLib DV: externalServerAddress has been set to '" + externalServerAddress + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'externalServerAddress' is either null or empty.");
    }
  }

  public void setInternalCommPortAddress(String internalCommPortAddress){
    if (internalCommPortAddress!=null && internalCommPortAddress.trim().length()>0){
      graph.internalCommPortAddress=internalCommPortAddress.trim();
      if (debugVerbose)
        System.out.println("TagLib DV: internalCommPortAddress has been set to '" + internalCommPortAddress + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'internalCommPortAddress' is either null or empty.");
    }
  }

  /**
   * Blank-checked on the trimmed text but stored untrimmed, as are the values set by the following
   * setters up to setLanguage.
   */
  public void setUserAgent(String userAgent){
    if (userAgent!=null && userAgent.trim().length()>0){
      graph.userAgent=userAgent;
      if (debugVerbose)
        System.out.println("TagLib DV: userAgent has been set to '" + userAgent + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'userAgent' is null.");
    }
  }

  public void setExtraHTMLAttributes(String extraHTMLAttributes){
    if (extraHTMLAttributes!=null && extraHTMLAttributes.trim().length()>0){
      graph.extraHTMLAttributes=extraHTMLAttributes;
      if (debugVerbose)
        System.out.println("TagLib DV: extraHTMLAttributes has been set to '" + extraHTMLAttributes + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'extraHTMLAttributes' is null.");
    }
  }

  public void setBgColor(String bgColor){
    if (bgColor!=null && bgColor.trim().length()>0){
      graph.bgColor=bgColor;
      if (debugVerbose)
        System.out.println("TagLib DV: bgColor has been set to '" + bgColor + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'bgColor' is null.");
    }
  }

  public void setPcScript(String pcScript){
    if (pcScript!=null && pcScript.trim().length()>0){
      graph.pcScript=pcScript;
      if (debugVerbose)
        System.out.println("TagLib DV: pcScript has been set to '" + pcScript + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'pcScript' is null.");
    }
  }

  public void setAppearanceFile(String appearanceFile){
    if (appearanceFile!=null && appearanceFile.trim().length()>0){
      graph.appearanceFile=appearanceFile;
      if (debugVerbose)
        System.out.println("TagLib DV: appearanceFile has been set to '" + appearanceFile + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'appearanceFile' is null.");
    }
  }

  public void setSvgTemplate(String svgTemplate){
    if (svgTemplate!=null && svgTemplate.trim().length()>0){
      graph.svgTemplate=svgTemplate;
      if (debugVerbose)
        System.out.println("TagLib DV: svgTemplate has been set to '" + svgTemplate + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'svgTemplate' is null or empty.");
    }
  }

  public void setLanguage(String language){
    if (language!=null && language.trim().length()>0){
      graph.language=language;
      if (debugVerbose)
        System.out.println("TagLib DV: language has been set to '" + language + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'language' is null or empty.");
    }
  }

  public void setReturnDescriptiveLink(String returnDescriptiveLink){
    if (returnDescriptiveLink==null || returnDescriptiveLink.equalsIgnoreCase("true")){
      graph.returnDescriptiveLink=true;
    }else{
      graph.returnDescriptiveLink=false;
    }
    if (debugVerbose)
      System.out.println("TagLib DV: returnDescriptiveLink has been set to '" + returnDescriptiveLink + "'");
  }

  /**
   * Both overloads forward without a null check or debug message, so null handling is left to the
   * embedder.
   */
  public void addHTMLTable(String obj){
    graph.addHTMLTable(obj);
  }

  // Used by the addHTMLTable tag
  public void addHTMLTable(String obj, String title){
    graph.addHTMLTable(obj,title);
  }

  /**
   * Forwarded untrimmed through the embedder's setter; blank text is refused.
   */
  public void setExtraPCSCommands(String extraPCSCommands){
    if (extraPCSCommands!=null && extraPCSCommands.trim().length()>0){
      graph.setExtraPCSCommands(extraPCSCommands);
      if (debugVerbose)
        System.out.println("TagLib DV: extraPCSCommands has been set to '" + extraPCSCommands + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'extraPCSCommands' is null or empty.");
    }
  }

  /**
   * Unlike setExtraPCSCommands, the file name is trimmed before loading.
   */
  public void loadCommandFile(String commandFile){
    if (commandFile!=null && commandFile.trim().length()>0){
      graph.loadCommandFile(commandFile.trim());
      if (debugVerbose)
        System.out.println("TagLib DV: commandFile has been set to '" + commandFile + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'loadCommandFile' is null or empty.");
    }
  }

  /**
   * Same behaviour as loadServerSideImage under a setter name; the image name reaches the embedder
   * untrimmed.
   */
  public void setServerSideImage(String serverSideImageName){
    loadServerSideImage(serverSideImageName);
  }

  public void loadServerSideImage(String serverSideImageName){
    if (serverSideImageName!=null && serverSideImageName.trim().length()>0){
      graph.loadServerSideImage(serverSideImageName);
      if (debugVerbose)
        System.out.println("TagLib DV: retrieveImageServerSide has been set to '" + serverSideImageName + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'retrieveImageServerSide' is null.");
    }
  }

  /**
   * Blank text is ignored with no message even in debug mode, and the success message never prints
   * the value.
   */
  public void setPassword(String password){
    if (password!=null && password.trim().length()>0){
      graph.password=password;
      if (debugVerbose)
        System.out.println("TagLib DV: password has been set.");
    }
  }

  /**
   * Only graphname and filename are checked; method and table go through even when null, and empty
   * strings pass despite the message.
   */
  public void loadData(String graphname, String filename, String method, String table){
    if (graphname!=null && filename!=null){
      graph.loadData(graphname,filename,method,table);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the loadData method is null or empty.");
    }
  }

  /**
   * Both arguments must be non-null; an empty data string is still forwarded.
   */
  public void setData(String graphname, String data){
    if (graphname!=null && data!=null){
      graph.setData(graphname,data);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the setData method is null or empty.");
    }
  }

  /**
   * Requires graphname, driver and query; database, user and password are forwarded even when
   * null.
   */
  public void setDBQuery(String graphname, String driver,String database, String user, String password,String query){
    if (graphname!=null && driver!=null && query!=null){
      graph.setDBQuery(graphname,driver,database,user,password,query);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the setDBQuery method is null or empty.");
    }
  }

  /**
   * Null counts as true, as in the other boolean setters.
   */
  public void setUseLogData(String useLogData){
    if (useLogData==null || useLogData.equalsIgnoreCase("true")){
      graph.useLogData=true;
    }else{
      graph.useLogData=false;
    }
    if (debugVerbose)
      System.out.println("TagLib DV: useLogData has been set to '" + useLogData + "'");
  }

  /**
   * Output reflects whatever has been set on the current embedder; after doEndTag it comes from a
   * fresh, unconfigured one.
   */
  public String getEmbeddingHTML(){
    return graph.getEmbeddingHTML();
  }

  /**
   * Evaluating the body lets the nested tags push their settings before doEndTag writes the chart;
   * literal text in the body stays in the buffer and is never written out.
   */
  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  /**
   * Any failure while building or writing the HTML is caught and printed rather than thrown, so
   * the page goes on without the chart.
   */
  public int doEndTag() throws JspException{
    try{
      JspWriter out = pageContext.getOut();
      out.println(getEmbeddingHTML());
    }catch(Exception e){
      System.out.println("Exception caught in PopChartTagLib " + e);
    }
    // The container may reuse this handler for the next page, so that starts on a new embedder,
    // with debug messages off.
    graph = new PopChartEmbedder();
    debug = false;
    debugVerbose = false;
    return EVAL_PAGE;
  } 
}
