/**
 * Puts this package's XML names under the same namespace URI as its v1_0_0 sibling package.
 */
@XmlSchema(namespace = "http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0")
package com.norrito.otm.builtins.tp.msgcommon;

import javax.xml.bind.annotation.XmlSchema;
