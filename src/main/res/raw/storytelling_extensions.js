/*
 * Extensions of window.purple for pages inside the reader: the metadata of the current page (window._metadata).
 */
(function () {
    'use strict';
    if (!window.purple || !window.purple._call) {
        return;
    }
    window.purple.metadata = {
        getMetadata: function (params) {
            return window.purple._call('_metadata', 'getMetadata', params);
        }
    };
})();
