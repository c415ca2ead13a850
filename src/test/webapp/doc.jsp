<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:setDoc basepath="docs/" encoding="UTF-8"><doc>Report</doc></chart:setDoc>
  <chart:appendDoc docSource="more.pdf" isPDF="true"/>
  <chart:lockPDF userPasswd="u" ownerPasswd="o" lockCode="4" highEnc="true"/>
</chart:chart>
