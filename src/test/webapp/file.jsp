<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:data graph="g1" source="d1.csv" method="append" table="t1"/>
  <chart:loadData graph="g2" source="d2.csv" method="replace" encoding="UTF-8"/>
</chart:chart>
