<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:addITXML><Report/></chart:addITXML>
  <chart:loadITXML source="r.itxml"/>
</chart:chart>
