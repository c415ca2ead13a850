<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:addHTMLTable object="g1" title="Sales"/>
  <chart:addHTMLTable graph="g2"/>
</chart:chart>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:addHTMLTable/>
</chart:chart>
