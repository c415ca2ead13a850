<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:pcxml source="a.pcxml"><Chart Version='4.0'/></chart:pcxml>
  <chart:addPCXML><Textbox Name='t'/></chart:addPCXML>
  <chart:loadPCXML source="b.pcxml"/>
  <chart:loadPCXML>c.pcxml</chart:loadPCXML>
  <chart:pcxml source="d.pcxml"/>
</chart:chart>
