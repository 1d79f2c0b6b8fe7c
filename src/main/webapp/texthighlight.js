// Highlights every case-insensitive occurrence of a text in the page body.
var TextHighlight = {
  highlight: function (text) {
    if (!text || !document.body) return;
    var find = String(text).toLowerCase(), nodes = [], i;
    var collect = function (node) {
      if (node.nodeType === 3) nodes.push(node);
      else if (node.nodeType === 1 && !/^(script|style|textarea)$/i.test(node.nodeName)) {
        for (var c = node.firstChild; c; c = c.nextSibling) collect(c);
      }
    };
    collect(document.body);
    for (i = 0; i < nodes.length; i++) {
      var node = nodes[i], value = node.nodeValue, pos = value.toLowerCase().indexOf(find);
      if (pos === -1) continue;
      var frag = document.createDocumentFragment(), start = 0;
      while (pos !== -1) {
        frag.appendChild(document.createTextNode(value.substring(start, pos)));
        var span = document.createElement("span");
        span.style.backgroundColor = "yellow";
        span.appendChild(document.createTextNode(value.substring(pos, pos + find.length)));
        frag.appendChild(span);
        start = pos + find.length;
        pos = value.toLowerCase().indexOf(find, start);
      }
      frag.appendChild(document.createTextNode(value.substring(start)));
      node.parentNode.replaceChild(frag, node);
    }
  }
};
