<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}" serverSideImage="a.png"/>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}"><chart:serverSideImage>b.png</chart:serverSideImage></chart:chart>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}"><chart:loadServerSideImage source="c.png"/></chart:chart>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}"><chart:loadServerSideImage>d.png</chart:loadServerSideImage></chart:chart>
